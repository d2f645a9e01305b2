/*
 * Follows a video's MD5 change from the home tab: the picker lists a clip that the before-step
 * wrote to disk and to the test media store, saving makes a works row, and reopening that row in
 * second-pass mode shows the old and new MD5 and writes a copy. The expected new content is the
 * original text with a suffix appended, and md5Of gives the hex digests the screens are compared
 * with. The other test builds the second pass directly with no free count and no VIP and checks
 * that saving produces no file, toast or screen and does not finish.
 */
package com.ralveza.jalbevo;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.ralveza.jalbevo.activity.ModifyVideoMd5Activity;
import com.ralveza.jalbevo.activity.VideoAlbumActivity;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.fragment.VideoAudioFragment;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.FileSizeUtil;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change a video's MD5: pick -> works row -> second pass -> saved copy with a new MD5. */
public class ModifyMd5Test extends AppTest {
    /**
     * Only these bytes matter: they set the shown size and both MD5 values.
     */
    private final byte[] original = "ftyp-isom-a-small-clip".getBytes(StandardCharsets.UTF_8);
    private File video;

    @Before
    public void aVideoOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the picker can read the clip and the save can write its copy.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        video = new File(app.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), original);
        // Registered under the media store authority, so queries for videos reach
        // MediaStoreProvider's table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, video.getPath());
        row.put(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
        row.put(MediaStore.Video.Media.SIZE, video.length());
        // 3000 ms, which the first screen shows as 00:03.
        row.put(MediaStore.Video.Media.DURATION, 3000L);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void pickedVideoBecomesAWorkWhoseSecondPassSavesACopyWithANewMd5() throws Exception {
        NewMainActivity main = startFromLauncher();
        shown(main, "0").requireView().findViewById(R.id.cl_md5).performClick();
        ModifyVideoMd5Activity first = Robolectric.buildActivity(ModifyVideoMd5Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Pick: the picker lists the media store's video; its click hands back the result.
        first.findViewById(R.id.rl_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(first).getNextStartedActivityForResult();
        VideoAlbumActivity picker = Robolectric.buildActivity(VideoAlbumActivity.class, pick.intent).setup().get();
        // The album fills its list asynchronously; the first row's holder exists only once it has.
        idleUntil("the album lists the video", () -> picker.recyclerView.findViewHolderForAdapterPosition(0) != null);
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and data are handed back by hand, as the system would.
        shadowOf(first).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("大小：" + FileSizeUtil.formatFileSize(original.length), first.sizeText.getText().toString());
        assertEquals("时间：00:03", first.durationText.getText().toString());

        // Save: a works row 2222, and the works tab lists it.
        first.saveButtonLayout.performClick();
        assertTrue(first.isFinishing());
        // The works store was emptied after the previous test, so the first row is this save.
        WMFileEntity row = new WaterMarkFileRepository().findFileList(0, 1, 10).get(0);
        assertEquals("修改MD5_clip", row.getName());
        assertEquals(2222, row.getTypeClassify());
        shown(main, "1");
        VideoAudioFragment videos = worksPage(main, 0);
        RecyclerView list = videos.requireView().findViewById(R.id.rv_video_audio);
        idleUntil("the works list shows the row", () -> list.findViewHolderForAdapterPosition(0) != null);

        // Second pass from the row: the old and the new MD5, then a saved copy.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_works).performClick();
        Intent second = shadowOf(main).getNextStartedActivity();
        // The row opens the same screen in second-pass mode, marked by this extra.
        assertTrue(second.getBooleanExtra("INTENT_IS_SECOND", false));
        ModifyVideoMd5Activity md5 = Robolectric.buildActivity(ModifyVideoMd5Activity.class, second).setup().get();
        // The expected copy is the original text with "12345" appended, so its MD5 differs from
        // the original's.
        byte[] changed = (new String(original, StandardCharsets.UTF_8) + "12345").getBytes(StandardCharsets.UTF_8);
        assertEquals("原MD5：" + md5Of(original), md5.md5BeforeText.getText().toString());
        assertEquals("修改后：" + md5Of(changed), md5.md5AfterText.getText().toString());

        // Unlike the other test, a count of one is set before saving.
        MyApplication.setApiNum(1);
        md5.saveButtonLayout.performClick();
        // The copy is named after the works row, with the clip's extension, in the extract
        // directory.
        File copy = new File(Config.getVideoExtractStorageDirectory(), "修改MD5_clip.mp4");
        idleUntil("the copy is saved", () -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(changed, Files.readAllBytes(copy.toPath()));
        assertNotEquals(md5Of(original), FileSizeUtil.md5(copy));
    }

    @Test
    public void withNoFreeCountAndNoVipTheSecondPassSavesNothing() throws InterruptedException {
        startFromLauncher();
        Intent second = new Intent(RuntimeEnvironment.getApplication(), ModifyVideoMd5Activity.class)
                .putExtra("INTENT_IS_SECOND", true).putExtra("INTENT_VIDEO_PATH_MD5", video.getPath());
        ModifyVideoMd5Activity md5 = Robolectric.buildActivity(ModifyVideoMd5Activity.class, second).setup().get();
        // Confirms that the count the save depends on is zero before tapping.
        assertEquals(0, MyApplication.sessionCount);
        md5.saveButtonLayout.performClick();
        Thread.sleep(500); // time for a save thread, had one started
        ShadowLooper.idleMainLooper();
        assertFalse(new File(Config.getVideoExtractStorageDirectory(), "修改MD5_clip.mp4").exists());
        // Null means no toast was shown at all in this test.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(md5).getNextStartedActivity());
        assertFalse(md5.isFinishing());
    }

    /**
     * Lowercase hex, two digits per byte, so leading zeros are kept; & 0xff maps the signed byte
     * into 0..255, so -1 becomes ff.
     */
    private static String md5Of(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
