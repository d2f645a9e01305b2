// Stand-in for the HMS Audio Editor SDK's HAEAudioExpansion (com.huawei.hms:audio-editor-sdk), audio
// extraction only: the MP4/MOV box tree is read with org.mp4parser (isoparser) and the samples of the
// first sound track are copied out unchanged (AAC as an ADTS .aac stream, MP3 as .mp3, AC-3/E-AC-3
// as raw frames). Work and callbacks run on a worker thread; one extraction at a time.
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderSpecificInfo;
import org.mp4parser.boxes.iso14496.part12.ChunkOffsetBox;
import org.mp4parser.boxes.iso14496.part12.HandlerBox;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.SampleSizeBox;
import org.mp4parser.boxes.iso14496.part12.SampleTableBox;
import org.mp4parser.boxes.iso14496.part12.SampleToChunkBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AbstractSampleEntry;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.tools.Path;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class HAEAudioExpansion {

    // Failure codes. 1006 (output file exists) is the one the app tests for; the rest are this
    // stand-in's own numbering.
    private static final int FAIL_CONTEXT_NULL = 1001;
    private static final int EXTRACT_FAIL_LOAD_VIDEO = 1002;
    private static final int EXTRACT_FAIL_OUTDIR_NOT_AVAILABLE = 1003;
    private static final int EXTRACT_FAIL_OUTAUDIO_NAME_NOT_CERTIFIED = 1004;
    private static final int EXTRACT_FAIL_IN_WORKING = 1005;
    private static final int FAIL_FILE_EXIST = 1006;
    private static final int EXTRACT_FAIL_NO_AUDIO_DATA = 1007;
    private static final int EXTRACT_FAIL_VIDEO_NOT_SUPPORT = 1008;
    private static final int EXTRACT_FAIL_WRITE_AUDIO = 1009;

    private static final long MAX_MOOV_SIZE = 64L * 1024 * 1024;
    private static final int MAX_SAMPLE_SIZE = 16 * 1024 * 1024;
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};
    private static final String[] AUDIO_SUFFIXES = {".aac", ".m4a", ".mp3", ".wav", ".ac3", ".ec3"};

    private static final HAEAudioExpansion INSTANCE = new HAEAudioExpansion();

    /** Cancel flag of the running extraction, null when idle. */
    private AtomicBoolean current;

    private HAEAudioExpansion() {
    }

    public static HAEAudioExpansion getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the audio of inVideoPath to outAudioDir/outAudioName plus the codec's suffix, and reports
     * the full path through onSuccess. A video without a sound track fails with "no audio data".
     */
    public void extractAudio(Context context, String inVideoPath, String outAudioDir, String outAudioName,
                             AudioExtractCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Thread(() -> {
            AtomicBoolean cancelled = new AtomicBoolean(false);
            synchronized (HAEAudioExpansion.this) {
                if (current != null) {
                    callBack.onFail(EXTRACT_FAIL_IN_WORKING);
                    return;
                }
                current = cancelled;
            }
            File[] written = new File[1];
            int result;
            try {
                result = extract(context, inVideoPath, outAudioDir, outAudioName, callBack, cancelled, written);
            } catch (Throwable e) {
                // e.g. a linkage error in the parser: still answer the caller.
                android.util.Log.e("HAEAudioExpansion", "extraction failed", e);
                result = EXTRACT_FAIL_LOAD_VIDEO;
            } finally {
                synchronized (HAEAudioExpansion.this) {
                    current = null;
                }
            }
            // The result is reported after the extractor is idle again and outside the extraction's
            // try blocks, so the handler may start the next one and its own errors are not taken
            // for a failed extraction.
            if (result == 0) {
                callBack.onProgress(100);
                callBack.onSuccess(written[0].getAbsolutePath());
            } else if (result < 0) {
                callBack.onCancel();
            } else {
                callBack.onFail(result);
            }
        }, "hae-audio-extract").start();
    }

    /** Stops the running extraction; its partial file is removed and onCancel is called. */
    public synchronized void cancelExtractAudio() {
        if (current != null) {
            current.set(true);
        }
    }

    /** Returns 0 (written[0] holds the file), -1 when cancelled, or a failure code. */
    private static int extract(Context context, String inVideoPath, String outAudioDir, String outAudioName,
                               AudioExtractCallBack callBack, AtomicBoolean cancelled, File[] written) {
        if (context == null) {
            return FAIL_CONTEXT_NULL;
        }
        File video = inVideoPath == null ? null : new File(inVideoPath);
        if (video == null || !video.isFile()) {
            return EXTRACT_FAIL_LOAD_VIDEO;
        }
        String baseName = stripAudioSuffix(outAudioName);
        if (baseName == null) {
            return EXTRACT_FAIL_OUTAUDIO_NAME_NOT_CERTIFIED;
        }
        File dir = outAudioDir == null ? null : new File(outAudioDir);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs()) || !dir.canWrite()) {
            return EXTRACT_FAIL_OUTDIR_NOT_AVAILABLE;
        }
        callBack.onProgress(0);
        try (RandomAccessFile in = new RandomAccessFile(video, "r")) {
            MovieBox moov;
            try {
                moov = readMovieBox(in);
            } catch (IOException | RuntimeException e) {
                return EXTRACT_FAIL_LOAD_VIDEO;
            }
            if (moov == null) {
                return EXTRACT_FAIL_LOAD_VIDEO;
            }
            AudioTrackInfo track = findAudioTrack(moov);
            if (track == null) {
                return EXTRACT_FAIL_NO_AUDIO_DATA;
            }
            if (track.suffix == null) {
                return EXTRACT_FAIL_VIDEO_NOT_SUPPORT;
            }
            File out = new File(dir, baseName + track.suffix);
            if (out.exists()) {
                return FAIL_FILE_EXIST;
            }
            int result;
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out), 64 * 1024)) {
                result = copySamples(in, track, os, callBack, cancelled);
            } catch (IOException | RuntimeException e) {
                result = EXTRACT_FAIL_WRITE_AUDIO;
            }
            if (result != 0) {
                out.delete();
            } else {
                written[0] = out;
            }
            return result;
        } catch (IOException | RuntimeException e) {
            return EXTRACT_FAIL_LOAD_VIDEO;
        }
    }

    /** Reads only the top-level moov box (the media data is left on disk) and parses it. */
    private static MovieBox readMovieBox(RandomAccessFile in) throws IOException {
        long length = in.length();
        long pos = 0;
        while (pos + 8 <= length) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = length - pos;
            }
            if (size < header || pos + size > length) {
                return null;
            }
            if ("moov".equals(new String(type, StandardCharsets.ISO_8859_1))) {
                if (size > MAX_MOOV_SIZE) {
                    return null;
                }
                byte[] box = new byte[(int) size];
                in.seek(pos);
                in.readFully(box);
                if (header == 16) {
                    // Rewrite a 64-bit header as a 32-bit one so the parser sees a plain box.
                    byte[] plain = new byte[box.length - 8];
                    ByteBuffer.wrap(plain).putInt(plain.length).put(box, 4, 4);
                    System.arraycopy(box, 16, plain, 8, box.length - 16);
                    box = plain;
                }
                try (IsoFile iso = new IsoFile(Channels.newChannel(new ByteArrayInputStream(box)))) {
                    return iso.getMovieBox();
                }
            }
            pos += size;
        }
        return null;
    }

    /** The first sound track that has samples, or null. suffix is null when the codec is not handled. */
    private static AudioTrackInfo findAudioTrack(MovieBox moov) {
        for (TrackBox trak : moov.getBoxes(TrackBox.class)) {
            HandlerBox handler = Path.getPath(trak, "mdia/hdlr");
            SampleTableBox stbl = trak.getSampleTableBox();
            if (handler == null || !"soun".equals(handler.getHandlerType()) || stbl == null) {
                continue;
            }
            SampleSizeBox stsz = stbl.getSampleSizeBox();
            ChunkOffsetBox stco = stbl.getChunkOffsetBox();
            SampleToChunkBox stsc = stbl.getSampleToChunkBox();
            if (stsz == null || stco == null || stsc == null || stsz.getSampleCount() == 0) {
                continue;
            }
            AudioTrackInfo info = new AudioTrackInfo();
            info.sizes = stsz;
            info.chunkOffsets = stco.getChunkOffsets();
            info.samplesPerChunk = stsc.blowup(info.chunkOffsets.length);
            AbstractSampleEntry entry = stbl.getSampleDescriptionBox() == null ? null
                    : stbl.getSampleDescriptionBox().getSampleEntry();
            describeCodec(entry, info);
            return info;
        }
        return null;
    }

    private static void describeCodec(AbstractSampleEntry entry, AudioTrackInfo info) {
        if (!(entry instanceof AudioSampleEntry)) {
            return;
        }
        AudioSampleEntry audio = (AudioSampleEntry) entry;
        String type = audio.getType();
        if ("ac-3".equals(type)) {
            info.suffix = ".ac3";
            return;
        }
        if ("ec-3".equals(type)) {
            info.suffix = ".ec3";
            return;
        }
        if (".mp3".equals(type)) {
            info.suffix = ".mp3";
            return;
        }
        List<ESDescriptorBox> esds = audio.getBoxes(ESDescriptorBox.class, true);
        if (esds.isEmpty() || esds.get(0).getEsDescriptor() == null
                || esds.get(0).getEsDescriptor().getDecoderConfigDescriptor() == null) {
            return;
        }
        DecoderConfigDescriptor config = esds.get(0).getEsDescriptor().getDecoderConfigDescriptor();
        int oti = config.getObjectTypeIndication();
        if (oti == 0x69 || oti == 0x6B) {
            info.suffix = ".mp3";
        } else if (oti == 0x40) {
            if (readAudioSpecificConfig(config.getDecoderSpecificInfo(), info)) {
                info.suffix = ".aac";
            } else if (config.getDecoderSpecificInfo() == null) {
                // No decoder config: assume AAC-LC with the sample entry's rate and channels.
                info.adtsProfile = 1;
                info.adtsRateIndex = rateIndex(audio.getSampleRate());
                info.adtsChannels = audio.getChannelCount();
                info.suffix = ".aac";
            }
        } else if (oti >= 0x66 && oti <= 0x68) {
            // MPEG-2 AAC: the object type gives the profile (main, LC, SSR).
            info.adtsProfile = oti - 0x66;
            info.adtsRateIndex = rateIndex(audio.getSampleRate());
            info.adtsChannels = audio.getChannelCount();
            info.suffix = ".aac";
        }
        if (".aac".equals(info.suffix) && (info.adtsChannels < 0 || info.adtsChannels > 7)) {
            info.suffix = null;
        }
        if (".aac".equals(info.suffix) && info.adtsChannels == 0 && audio.getChannelCount() <= 7) {
            info.adtsChannels = audio.getChannelCount();
        }
    }

    /** Reads object type, rate index and channels from an MPEG-4 AudioSpecificConfig. */
    private static boolean readAudioSpecificConfig(DecoderSpecificInfo dsi, AudioTrackInfo info) {
        if (dsi == null) {
            return false;
        }
        ByteBuffer buf = dsi.serialize();
        buf.rewind();
        if (buf.remaining() < 2) {
            return false;
        }
        buf.get(); // descriptor tag
        int b;
        do {
            b = buf.get() & 0xFF;
        } while ((b & 0x80) != 0 && buf.hasRemaining());
        byte[] asc = new byte[buf.remaining()];
        buf.get(asc);
        BitReader bits = new BitReader(asc);
        try {
            int objectType = bits.objectType();
            int rateIndex = bits.read(4);
            int explicitRate = rateIndex == 15 ? bits.read(24) : 0;
            int channels = bits.read(4);
            if (objectType == 5 || objectType == 29) {
                // SBR / PS signalled explicitly: the core codec follows the extension rate.
                if (bits.read(4) == 15) {
                    bits.read(24);
                }
                objectType = bits.objectType();
            }
            if (objectType < 1 || objectType > 4) {
                return false;
            }
            info.adtsProfile = objectType - 1;
            info.adtsRateIndex = rateIndex == 15 ? rateIndex(explicitRate) : rateIndex;
            info.adtsChannels = channels;
            return info.adtsRateIndex < 13;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Copies every sample in file order. Returns 0 when done, -1 when cancelled, or a failure code.
     */
    private static int copySamples(RandomAccessFile in, AudioTrackInfo track, OutputStream out,
                                   AudioExtractCallBack callBack, AtomicBoolean cancelled) throws IOException {
        SampleSizeBox sizes = track.sizes;
        long count = sizes.getSampleCount();
        long fixedSize = sizes.getSampleSize();
        long fileLength = in.length();
        byte[] buffer = new byte[64 * 1024];
        byte[] adts = new byte[7];
        int sample = 0;
        int lastProgress = 0;
        for (int chunk = 0; chunk < track.chunkOffsets.length && sample < count; chunk++) {
            if (cancelled.get()) {
                return -1;
            }
            long offset = track.chunkOffsets[chunk];
            long perChunk = chunk < track.samplesPerChunk.length ? track.samplesPerChunk[chunk] : 0;
            for (long k = 0; k < perChunk && sample < count; k++, sample++) {
                long size = fixedSize != 0 ? fixedSize : sizes.getSampleSizeAtIndex(sample);
                if (size <= 0 || size > MAX_SAMPLE_SIZE || offset + size > fileLength) {
                    return EXTRACT_FAIL_LOAD_VIDEO;
                }
                if (buffer.length < size) {
                    buffer = new byte[(int) size];
                }
                in.seek(offset);
                in.readFully(buffer, 0, (int) size);
                if (".aac".equals(track.suffix)) {
                    if (size + 7 > 0x1FFF) {
                        return EXTRACT_FAIL_VIDEO_NOT_SUPPORT;
                    }
                    writeAdtsHeader(adts, track, (int) size + 7);
                    out.write(adts);
                }
                out.write(buffer, 0, (int) size);
                offset += size;
            }
            int progress = (int) (sample * 99L / count);
            if (progress > lastProgress) {
                lastProgress = progress;
                callBack.onProgress(progress);
            }
        }
        if (sample == 0) {
            return EXTRACT_FAIL_NO_AUDIO_DATA;
        }
        out.flush();
        return 0;
    }

    private static void writeAdtsHeader(byte[] h, AudioTrackInfo track, int frameLength) {
        h[0] = (byte) 0xFF;
        h[1] = (byte) 0xF1; // MPEG-4, layer 0, no CRC
        h[2] = (byte) ((track.adtsProfile << 6) | (track.adtsRateIndex << 2) | ((track.adtsChannels >> 2) & 1));
        h[3] = (byte) (((track.adtsChannels & 3) << 6) | ((frameLength >> 11) & 3));
        h[4] = (byte) ((frameLength >> 3) & 0xFF);
        h[5] = (byte) (((frameLength & 7) << 5) | 0x1F);
        h[6] = (byte) 0xFC;
    }

    private static int rateIndex(long rate) {
        int best = 4;
        long bestDiff = Long.MAX_VALUE;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            long diff = Math.abs(SAMPLE_RATES[i] - rate);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = i;
            }
        }
        return best;
    }

    /** The name without a trailing audio suffix, or null when it is empty or holds a path. */
    private static String stripAudioSuffix(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        String lower = trimmed.toLowerCase(Locale.ROOT);
        for (String suffix : AUDIO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                trimmed = trimmed.substring(0, trimmed.length() - suffix.length());
                break;
            }
        }
        if (trimmed.isEmpty() || trimmed.contains("/") || trimmed.contains("\\")
                || trimmed.equals(".") || trimmed.equals("..")) {
            return null;
        }
        return trimmed;
    }

    private static final class AudioTrackInfo {
        SampleSizeBox sizes;
        long[] chunkOffsets;
        long[] samplesPerChunk;
        String suffix;
        int adtsProfile;
        int adtsRateIndex;
        int adtsChannels;
    }

    private static final class BitReader {
        private final byte[] data;
        private int bit;

        BitReader(byte[] data) {
            this.data = data;
        }

        int read(int count) {
            int value = 0;
            for (int i = 0; i < count; i++, bit++) {
                value = (value << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
            }
            return value;
        }

        int objectType() {
            int type = read(5);
            return type == 31 ? 32 + read(6) : type;
        }
    }
}
