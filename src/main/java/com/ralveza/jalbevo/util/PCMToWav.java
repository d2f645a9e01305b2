package com.ralveza.jalbevo.util;

import android.media.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps raw PCM in a WAV (RIFF) file. The format is given the way Android's AudioRecord takes it:
 * sample rate, channel config and encoding, e.g. (16000, AudioFormat.CHANNEL_IN_MONO = 16,
 * AudioFormat.ENCODING_PCM_16BIT = 2) for the speech engine's 16 kHz mono 16-bit output.
 */
public class PCMToWav {

    /**
     * Returns the WAV path, or "" if the PCM could not be read or the WAV not written.
     */
    public static String convertWaveFile(String inFilename, String outFilename, int sampleRate, int channelConfig, int encoding) {
        if (Utils.isEmpty(inFilename) || Utils.isEmpty(outFilename)) {
            return "";
        }
        File in = new File(inFilename);
        if (!in.isFile()) {
            return "";
        }
        int channels = channelCount(channelConfig);
        int bitsPerSample = bitsPerSample(encoding);
        File out = new File(outFilename);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream pcm = new FileInputStream(in); OutputStream wav = new FileOutputStream(out)) {
            wav.write(header(in.length(), sampleRate, channels, bitsPerSample));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = pcm.read(buffer)) != -1) {
                wav.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            return "";
        }
    }

    /** AudioFormat channel configs: stereo gives 2 channels, anything else 1. */
    @SuppressWarnings("deprecation")
    static int channelCount(int channelConfig) {
        switch (channelConfig) {
            case AudioFormat.CHANNEL_IN_STEREO:
            case AudioFormat.CHANNEL_CONFIGURATION_STEREO:
                return 2;
            default:
                return 1;
        }
    }

    /** AudioFormat.ENCODING_PCM_*; 16-bit unless 8-bit or float is named. */
    static int bitsPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 8;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 32;
            default:
                return 16;
        }
    }

    /** The 44-byte header of a PCM WAV holding dataLength bytes of samples. */
    static byte[] header(long dataLength, int sampleRate, int channels, int bitsPerSample) {
        int format = bitsPerSample == 32 ? 3 : 1; // 3 = IEEE float, 1 = integer PCM
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        int blockAlign = channels * bitsPerSample / 8;
        long riffLength = dataLength + 36;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, riffLength);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, format);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, blockAlign);
        putShort(h, 34, bitsPerSample);
        putAscii(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int offset, long v) {
        b[offset] = (byte) (v & 0xff);
        b[offset + 1] = (byte) ((v >> 8) & 0xff);
        b[offset + 2] = (byte) ((v >> 16) & 0xff);
        b[offset + 3] = (byte) ((v >> 24) & 0xff);
    }

    private static void putShort(byte[] b, int offset, int v) {
        b[offset] = (byte) (v & 0xff);
        b[offset + 1] = (byte) ((v >> 8) & 0xff);
    }
}
