/*
 * Tests home's video-to-audio screen on a device set up in @Before with storage and recording
 * permissions, all-files access allowed, a MediaStore content provider and a new temporary folder
 * for videos. mp4 writes a minimal MP4 with one track whose samples are the SAMPLES bytes: AAC
 * audio, or a video track with no sound. The main test picks such a video from the album, extracts
 * it, and checks that the saved work is an ADTS stream. Once its headers are removed by
 * adtsPayload, it must equal SAMPLES joined in order. The test then follows the work to the works
 * tab and its result screen, where it checks play, seek and pause, and that the player is
 * released. Another test shows that an unreadable audio path keeps the pause icon on every tap. A
 * third shows that a video without sound gives the failure toast and adds no row.
 */
package com.ralveza.jalbevo;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralveza.jalbevo.activity.ToAudioResultActivity;
import com.ralveza.jalbevo.activity.VideoAlbumActivity;
import com.ralveza.jalbevo.activity.VideoToAudioActivity;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.fragment.VideoAudioFragment;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.video.player.lib.manager.VideoPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ESDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.SLConfigDescriptor;
import org.mp4parser.boxes.iso14496.part12.FileTypeBox;
import org.mp4parser.boxes.iso14496.part12.HandlerBox;
import org.mp4parser.boxes.iso14496.part12.MediaBox;
import org.mp4parser.boxes.iso14496.part12.MediaHeaderBox;
import org.mp4parser.boxes.iso14496.part12.MediaInformationBox;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.SampleDescriptionBox;
import org.mp4parser.boxes.iso14496.part12.SampleSizeBox;
import org.mp4parser.boxes.iso14496.part12.SampleTableBox;
import org.mp4parser.boxes.iso14496.part12.SampleToChunkBox;
import org.mp4parser.boxes.iso14496.part12.StaticChunkOffsetBox;
import org.mp4parser.boxes.iso14496.part12.TimeToSampleBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's video-to-audio button: pick a video, extract its audio track, keep and play the work. */
public class VideoToAudioTest extends AppTest {
    /**
     * The three samples are 15, 24 and 3 bytes long, 42 bytes in all; they are the mdat payload
     * and the expected audio payload.
     */
    private static final byte[][] SAMPLES = {"first aac frame".getBytes(), "second, longer aac frame".getBytes(), "3rd".getBytes()};

    /**
     * A fresh temporary folder is made for each test in deviceWithMedia.
     */
    private File videos;

    @Before
    public void deviceWithMedia() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The user has allowed all-files access, so the album opens rather than its settings page.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Registers the test's provider class under MediaStore's authority, so inserts and queries
        // against MediaStore reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        videos = Files.createTempDirectory("videos").toFile();
    }

    @Test
    public void chosenVideosAudioBecomesAWorkThatPlays() throws Exception {
        // The MediaStore row points at the generated file and gives a duration of 3000 ms, which
        // the album passes on as the duration extra.
        File video = mp4(new File(videos, "holiday.mp4"), true);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, video.getPath());
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "holiday");
        row.put(MediaStore.Video.Media.DURATION, 3000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        // Registers media info for the file's path with ShadowMediaPlayer, so the preview player
        // can open it with a 3000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        NewMainActivity main = startFromLauncher();
        VideoToAudioActivity toAudio = openToAudio(main);
        toAudio.findViewById(R.id.rl_select).performClick();
        Intent pick = shadowOf(toAudio).getNextStartedActivity();
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class, pick).setup().get();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The album fills its list later, so this waits until it has the one video and its row has
        // a view holder that can be clicked.
        idleUntil("the album lists the video", () -> grid.getAdapter().getItemCount() == 1 && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(album.isFinishing());
        Intent picked = shadowOf(album).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(video.getPath(), picked.getStringExtra("path"));
        // The size extra is the file's length in bytes, and the duration comes from the MediaStore
        // row.
        assertEquals(video.length(), picked.getLongExtra("size", 0));
        assertEquals(3000, picked.getLongExtra("duration", 0));

        // Hands the album's result back as the system would; after the looper runs, the screen
        // shows the video and plays it.
        shadowOf(toAudio).receiveResult(pick, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, toAudio.videoPlayer.getVisibility());
        assertEquals(video.getPath(), toAudio.videoPlayer.getDataSource());
        assertTrue(VideoPlayerManager.getInstance().isPlaying());

        // extract blocks until the screen finishes, so the toast and the new row can be read right
        // after.
        extract(toAudio);
        assertEquals("提取成功已添加至作品", ShadowToast.getTextOfLatestToast());
        WMFileEntity work = new WaterMarkFileRepository().findFileList(1, 1, 1).get(0);
        assertEquals(toAudio.audioFileName, work.getName());
        assertEquals(3333, work.getTypeClassify());
        // The saved file, read back with its ADTS headers removed, must be the 42 sample bytes in
        // their original order.
        assertArrayEquals(concat(SAMPLES), adtsPayload(Files.readAllBytes(new File(work.getPath()).toPath())));

        // The main screen has switched to the works tab's audio page, which shows the new row.
        ViewPager pager = shown(main, "1").requireView().findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Gives the audio page 100 ms of looper time to load its list before the adapter is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        VideoAudioFragment audios = worksPage(main, 1);
        assertEquals(work.getPath(), audios.listAdapter.getData().get(0).getPath());
        RecyclerView list = audios.requireView().findViewById(R.id.rv_video_audio);
        // Tapping the row's item_works view opens the result screen for that work.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_works).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ToAudioResultActivity.class.getName(), open.getComponent().getClassName());

        // A 65000 ms duration for the work's path is 65 s, which the screen shows as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(work.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created from here on, so the first entry
        // belongs to the result screen.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<ToAudioResultActivity> resultScreen = Robolectric.buildActivity(ToAudioResultActivity.class, open).setup();
        ToAudioResultActivity result = resultScreen.get();
        assertTrue(((TextView) result.findViewById(R.id.tv_show_audio_name)).getText().toString().startsWith(work.getName()));
        View play = result.findViewById(R.id.img_handle_play);
        // The first tap starts playing and sets the total time; the second tap, below, pauses.
        play.performClick();
        assertEquals("01:05", ((TextView) result.findViewById(R.id.tv_count_time)).getText().toString());
        play.performClick();
        SeekBar seek = result.findViewById(R.id.speedSeek);
        // With a maximum of 65000 and progress of 42000, the end of the drag seeks to 42 s, shown
        // as 00:42; the listener is called directly, as the end of a touch drag would call it.
        seek.setMax(65000);
        seek.setProgress(42000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        TextView current = result.findViewById(R.id.tv_current_time);
        idleUntil("seeked", () -> "00:42".equals(current.getText().toString()));
        // Two seconds of looper time and 400 ms of real time pass, yet the label must still read
        // 00:42, which shows playback stayed paused.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
        assertEquals("paused", "00:42", current.getText().toString());
        // Leaving the screen releases its player.
        resultScreen.pause().stop().destroy();
        // A released MediaPlayer is in the END state.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void anAudioWorkThatCannotBeReadStaysPausedTapAfterTap() {
        File gone = new File(videos, "gone.aac");
        // Setting the data source for this path throws IOException; the file itself is never
        // created.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone.getPath()), new IOException("unreadable"));
        // The result screen is opened directly with the extras it reads, without going through the
        // works list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ToAudioResultActivity.class)
                .putExtra("INTENT_AUDIO_PATH", gone.getPath()).putExtra("INTENT_AUDIO_NAME", "gone").putExtra("INTENT_AUDIO_TYPE", 1);
        ImageView play = Robolectric.buildActivity(ToAudioResultActivity.class, open).setup().get().findViewById(R.id.img_handle_play);
        // Each of two taps must leave the pause icon's resource on the button.
        for (int tap = 0; tap < 2; tap++) {
            play.performClick();
            assertEquals(R.mipmap.icon_result_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void videoWithoutSoundGivesTheFailureToastAndNoWork() throws Exception {
        File video = mp4(new File(videos, "silent.mp4"), false);
        VideoToAudioActivity toAudio = openToAudio(startFromLauncher());
        // Row count of this query before extraction; the count must be the same afterwards.
        int works = new WaterMarkFileRepository().findFileList(1, 1, 1000).size();
        Intent picked = new Intent().putExtra("title", "silent").putExtra("path", video.getPath())
                .putExtra("size", video.length()).putExtra("duration", 3000L);
        // Calls onActivityResult directly with request code 1001 and the extras the album would
        // return, so the album is skipped.
        toAudio.onActivityResult(1001, Activity.RESULT_OK, picked);
        extract(toAudio);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("音频提取失败"));
        assertEquals(works, new WaterMarkFileRepository().findFileList(1, 1, 1000).size());
    }

    /**
     * Taps home's cl_to_audio view and builds the activity that this tap started.
     */
    private VideoToAudioActivity openToAudio(NewMainActivity main) {
        Fragment home = shown(main, "0");
        home.requireView().findViewById(R.id.cl_to_audio).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VideoToAudioActivity.class, intent).setup().get();
    }

    /** Taps save and waits until the screen closes, its progress dialog gone. */
    private static void extract(VideoToAudioActivity toAudio) {
        // No frames while the dialog spins without end; the callbacks' posts still run.
        ShadowChoreographer.setPaused(true);
        // Tapping save starts the extraction; pausing the Choreographer first stops frames but
        // still lets posted callbacks run.
        toAudio.findViewById(R.id.ll_btn_save).performClick();
        idleUntil("extraction ends", toAudio::isFinishing);
        // The progress dialog must be gone by the time the screen finishes.
        assertFalse(toAudio.downloadDialog.isAdded());
        // A closed window stops drawing its spin; Robolectric would run it on without end.
        toAudio.downloadDialog.progressImage.clearAnimation();
        // The pause is reset, because the Choreographer setting is static and would otherwise stay
        // in force for later steps.
        ShadowChoreographer.setPaused(false);
    }

    /** An MP4 whose one track holds SAMPLES: AAC sound, or else a video track. */
    private static File mp4(File file, boolean sound) throws IOException {
        // The file starts with an ftyp box of major brand isom, minor version 0 and two compatible
        // brands.
        FileTypeBox ftyp = new FileTypeBox("isom", 0, Arrays.asList("isom", "mp42"));
        SampleDescriptionBox stsd = new SampleDescriptionBox();
        HandlerBox hdlr = new HandlerBox();
        if (sound) {
            hdlr.setHandlerType("soun");
            AudioSampleEntry mp4a = new AudioSampleEntry("mp4a");
            // A two-channel, 16-bit, 44100 Hz entry; object type 0x40 is MPEG-4 Audio and stream
            // type 5 is an audio stream, so the track reads as AAC.
            mp4a.setChannelCount(2);
            mp4a.setSampleSize(16);
            mp4a.setSampleRate(44100);
            DecoderConfigDescriptor aac = new DecoderConfigDescriptor();
            aac.setObjectTypeIndication(0x40);
            aac.setStreamType(5);
            ESDescriptor es = new ESDescriptor();
            es.setDecoderConfigDescriptor(aac);
            SLConfigDescriptor sl = new SLConfigDescriptor();
            sl.setPredefined(2);
            es.setSlConfigDescriptor(sl);
            ESDescriptorBox esds = new ESDescriptorBox();
            esds.setEsDescriptor(es);
            mp4a.addBox(esds);
            stsd.addBox(mp4a);
        } else {
            // The silent file's only track is a video track with an avc1 entry, so it has no audio
            // to extract.
            hdlr.setHandlerType("vide");
            stsd.addBox(new VisualSampleEntry("avc1"));
        }
        SampleToChunkBox stsc = new SampleToChunkBox();
        // All three samples lie in chunk 1 and use sample description 1.
        stsc.setEntries(Collections.singletonList(new SampleToChunkBox.Entry(1, SAMPLES.length, 1)));
        SampleSizeBox stsz = new SampleSizeBox();
        // The sample sizes are 15, 24 and 3 bytes, taken from SAMPLES.
        stsz.setSampleSizes(Arrays.stream(SAMPLES).mapToLong(s -> s.length).toArray());
        StaticChunkOffsetBox stco = new StaticChunkOffsetBox();
        // The one chunk starts just past ftyp and the 8-byte mdat header: ftyp is 8 + 4 + 4 + 2 ×
        // 4 = 24 bytes, so the offset is 32.
        stco.setChunkOffsets(new long[]{ftyp.getSize() + 8});
        TimeToSampleBox stts = new TimeToSampleBox();
        // Each of the three samples lasts 1024 time units, the length of one AAC frame.
        stts.setEntries(Collections.singletonList(new TimeToSampleBox.Entry(SAMPLES.length, 1024)));
        SampleTableBox stbl = new SampleTableBox();
        stbl.setBoxes(Arrays.asList(stsd, stts, stsc, stsz, stco));
        MediaInformationBox minf = new MediaInformationBox();
        minf.addBox(stbl);
        MediaBox mdia = new MediaBox();
        // One timestamp serves as every box's creation and modification time.
        Date now = new Date();
        MediaHeaderBox mdhd = new MediaHeaderBox();
        mdhd.setCreationTime(now);
        mdhd.setModificationTime(now);
        mdia.setBoxes(Arrays.asList(mdhd, hdlr, minf));
        TrackHeaderBox tkhd = new TrackHeaderBox();
        tkhd.setCreationTime(now);
        tkhd.setModificationTime(now);
        tkhd.setTrackId(1);
        TrackBox trak = new TrackBox();
        trak.setBoxes(Arrays.asList(tkhd, mdia));
        MovieBox moov = new MovieBox();
        MovieHeaderBox mvhd = new MovieHeaderBox();
        mvhd.setCreationTime(now);
        mvhd.setModificationTime(now);
        moov.setBoxes(Arrays.asList(mvhd, trak));

        byte[] data = concat(SAMPLES);
        // The boxes are written in the order ftyp, mdat, moov; moov comes last, so the chunk
        // offset computed above points into the mdat written before it.
        try (FileChannel out = new FileOutputStream(file).getChannel()) {
            ftyp.getBox(out);
            // The mdat header is a 4-byte size of 8 + 42 = 50 followed by its type; flip readies
            // the buffer for writing, and the cast keeps the ByteBuffer type that write needs.
            out.write((ByteBuffer) ByteBuffer.allocate(8).putInt(8 + data.length).put("mdat".getBytes()).flip());
            out.write(ByteBuffer.wrap(data));
            moov.getBox(out);
        }
        return file;
    }

    /**
     * Joins the parts in order into one array; SAMPLES gives its 42 bytes.
     */
    private static byte[] concat(byte[][] parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.write(part, 0, part.length);
        }
        return all.toByteArray();
    }

    /** The frames of an ADTS stream without their 7-byte headers. */
    private static byte[] adtsPayload(byte[] adts) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // Each frame must start with 0xFFF1, the 12-bit sync word with MPEG-4 and no CRC; frames
        // are read back to back, so a wrong length field makes a later check fail or an index go
        // out of range.
        for (int i = 0; i < adts.length; ) {
            assertEquals(0xFFF1, ((adts[i] & 0xFF) << 8) | (adts[i + 1] & 0xFF));
            // The 13-bit frame length is the low 2 bits of byte 3, all of byte 4 and the top 3
            // bits of byte 5, and it counts the header: a 15-byte sample gives 22, so 15 payload
            // bytes are copied.
            int length = ((adts[i + 3] & 3) << 11) | ((adts[i + 4] & 0xFF) << 3) | ((adts[i + 5] & 0xFF) >> 5);
            payload.write(adts, i + 7, length - 7);
            i += length;
        }
        return payload.toByteArray();
    }
}
