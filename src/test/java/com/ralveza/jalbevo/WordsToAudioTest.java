/*
 * Tests the text-to-speech screen opened from the home tab. openFromHome taps cl_words_to_audio,
 * builds WordsToAudioActivity from the started intent, and waits until the speaker adapter has
 * entries. The first test picks a speaker, generates audio, checks the saved file against the
 * canonical 44-byte WAV header, and then finds it in the audio works page. The second test shows
 * that empty text or a missing speaker blocks generation, leaving both the .wav count and the
 * store's row count unchanged.
 */
package com.ralveza.jalbevo;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralveza.jalbevo.activity.WordsToAudioActivity;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.fragment.VideoAudioFragment;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WordsToAudioTest extends AppTest {
    @Before
    public void grantStorage() {
        // Granted in @Before, so every test starts with both storage permissions already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private WordsToAudioActivity openFromHome(NewMainActivity main) {
        shown(main, "0").requireView().findViewById(R.id.cl_words_to_audio).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WordsToAudioActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through to resumed and visible before the speaker wait
        // begins.
        WordsToAudioActivity words = Robolectric.buildActivity(WordsToAudioActivity.class, next).setup().get();
        // The engine reports its speakers on its worker thread.
        idleUntil("the speakers are listed", () -> words.speakerAdapter.getItemCount() > 0);
        return words;
    }

    private static void tapSpeaker(WordsToAudioActivity words, int position) {
        RecyclerView list = words.recyclerView;
        // measure(0, 0) passes UNSPECIFIED specs, since a spec of 0 is UNSPECIFIED with size 0.
        // The 1080x1920 layout then binds view holders; a position outside that area gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int wavCount() {
        // listFiles returns null when the directory does not exist yet, which counts here as zero
        // files.
        File[] files = new File(Config.getAudioExtractStorageDirectory()).listFiles((d, n) -> n.endsWith(".wav"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void textWithChosenSpeakerBecomesAWavWorkInTheAudioList() throws Exception {
        NewMainActivity main = startFromLauncher();
        WordsToAudioActivity words = openFromHome(main);
        // The tap at position 1 sets both the style field and the shown speaker name, and both are
        // checked next.
        tapSpeaker(words, 1);
        assertEquals("沉稳男声", words.style);
        assertEquals("沉稳男声", words.informantNameText.getText().toString());
        words.wordsInput.setText("你好 jalbevo");
        words.findViewById(R.id.ll_btn_generate).performClick();
        // Finishing the activity marks the end of generation, so isFinishing serves as the done
        // signal.
        idleUntil("the audio is generated", words::isFinishing);

        // Type 1 is the audio page, as in WorksTest. The newest row comes first, so get(0) is the
        // work just generated.
        List<WMFileEntity> audios = new WaterMarkFileRepository().findFileList(1, 1, 10);
        // 4444 is the classification of words-to-audio rows; WorksTest inserts its speech row with
        // the same value.
        assertEquals(4444, audios.get(0).getTypeClassify());
        assertTrue(audios.get(0).getName().startsWith("文字转语音_"));
        File wavFile = new File(audios.get(0).getPath());
        assertTrue(wavFile.getName().endsWith(".wav"));
        byte[] wav = Files.readAllBytes(wavFile.toPath());
        // WAV header fields are little-endian.
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertArrayEquals("RIFF".getBytes(), java.util.Arrays.copyOfRange(wav, 0, 4));
        // The RIFF size is the file length minus 8: the four bytes of "RIFF" and the size field
        // itself.
        assertEquals(wav.length - 8, h.getInt(4));
        assertArrayEquals("WAVEfmt ".getBytes(), java.util.Arrays.copyOfRange(wav, 8, 16));
        assertEquals(1, h.getShort(20));          // integer PCM
        assertEquals(1, h.getShort(22));          // the engine's mono
        assertEquals(16000, h.getInt(24));        // the engine's sample rate
        // Byte rate is 16000 samples/s × 1 channel × 2 bytes = 32000.
        assertEquals(32000, h.getInt(28));        // byte rate
        // Block align is 1 channel × 16 bits / 8 = 2 bytes per frame.
        assertEquals(2, h.getShort(32));          // block align
        assertEquals(16, h.getShort(34));         // bits
        assertArrayEquals("data".getBytes(), java.util.Arrays.copyOfRange(wav, 36, 40));
        // The data size is the file length minus the 44-byte header, so nothing follows the
        // samples.
        assertEquals(wav.length - 44, h.getInt(40));
        // There must be at least one sample, and the data must hold a whole number of 2-byte
        // samples.
        assertTrue(wav.length - 44 > 0 && (wav.length - 44) % 2 == 0);

        // Page 1 of the works tab is the audio list, and the new file must be its first row.
        VideoAudioFragment audioList = worksPage(main, 1);
        assertEquals(wavFile.getAbsolutePath(), audioList.listAdapter.getData().get(0).getPath());
    }

    @Test
    public void checksStopGenerationAndBarsKeepTheirValues() {
        WordsToAudioActivity words = openFromHome(startFromLauncher());
        // Both counts are taken before any tap, so the later asserts show that nothing reached the
        // disk or the store.
        int wavsBefore = wavCount();
        int rowsBefore = new WaterMarkFileRepository().findFileList(1, 1, 100).size();
        // Empty text: the code's toast, nothing generated.
        words.findViewById(R.id.ll_btn_generate).performClick();
        assertEquals(words.getString(R.string.text_to_speech_toast_1), ShadowToast.getTextOfLatestToast());

        // Text but no speaker: listening must not stick, so generate still answers "select a voice".
        words.wordsInput.setText("你好");
        words.listenLayout.performClick();
        assertEquals(words.getString(R.string.select_style), ShadowToast.getTextOfLatestToast());
        // Listening with no speaker chosen must fall back to not listening, so the generate tap
        // below meets the same speaker check.
        assertFalse(words.listening);
        words.findViewById(R.id.ll_btn_generate).performClick();
        assertEquals(words.getString(R.string.select_style), ShadowToast.getTextOfLatestToast());
        // Runs the queued main-thread work, so any deferred generation or finish would show before
        // the checks that follow.
        ShadowLooper.idleMainLooper();
        assertFalse(words.isFinishing());
        assertEquals(wavsBefore, wavCount());
        assertEquals(rowsBefore, new WaterMarkFileRepository().findFileList(1, 1, 100).size());

        // The volume bar passes its midpoint without jumping to 0.
        words.volumeBar.setProgress(50);
        // Reading the value back catches a change listener that rewrites the progress as it passes
        // 50.
        assertEquals(50, words.volumeBar.getProgress());
    }
}
