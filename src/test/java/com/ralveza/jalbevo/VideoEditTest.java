/*
 * Covers the home grid's edit path in two tests. The first grants storage and puts a tiny MP4 in
 * DCIM. It taps the second grid item and then drives each step by hand from Robolectric's recorded
 * intents: the picker, the result handed back to the main screen, and the editor with its export.
 * It checks that the export leaves a byte-identical copy recorded as a works row, shown on the
 * works tab. The second test denies storage and follows the grantor's permission screen through a
 * refusal and a second tap. findText and findFirst are depth-first searches over view trees that
 * return the first match or null.
 */
package com.ralveza.jalbevo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.dfqin.grantor.PermissionActivity;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;

import org.junit.Test;
import org.mp4parser.boxes.iso14496.part12.FileTypeBox;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: home grid -> storage permission -> media picker -> video editor -> works row. */
public class VideoEditTest extends AppTest {
    /**
     * Both storage permissions; the same array is granted or denied and is passed back as the
     * refused request, whose result array must have one entry for each permission.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void gridItemLeadsThroughPickerAndEditorToANewWorksRow() throws Exception {
        // Granted before launch, so the tap leads straight to the picker rather than to the
        // permission screen the second test meets.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        camera.mkdirs();
        File source = new File(camera, "holiday.mp4");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // The file holds only an ftyp box with major brand isom, minor version 512 and two
            // compatible brands; the later check needs only its exact bytes.
            new FileTypeBox("isom", 512, Arrays.asList("isom", "mp41")).getBox(out.getChannel());
        }

        NewMainActivity main = startFromLauncher();
        RecyclerView grid = shown(main, "0").requireView().findViewById(R.id.rv_clip);
        // The grid has nine items, and the child at index 1 is the second one laid out.
        assertEquals(9, grid.getAdapter().getItemCount());
        View speed = grid.getChildAt(1);
        assertEquals("视频变速", ((TextView) speed.findViewById(R.id.tv_clipName)).getText().toString());
        assertNotNull(((ImageView) speed.findViewById(R.id.img_clipSrc)).getDrawable());
        speed.performClick();

        // The picker lists the video and returns the tapped one.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        MediaPickActivity picker = Robolectric.buildActivity(MediaPickActivity.class, pick.intent).setup().get();
        ListView list = findFirst(picker.getWindow().getDecorView(), ListView.class);
        // Clicks position 0, the one video placed in DCIM; picking it finishes the picker with a
        // result.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the main screen, which reacts by
        // starting the editor.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The editor gets the picked clip and the tapped item's menu indexes.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoClipsActivity.class.getName(), edit.getComponent().getClassName());
        // The default of -9 makes a missing extra fail instead of matching 0; the keys are spelled
        // as the app spells them.
        assertEquals(0, edit.getIntExtra("meunu_first_index", -9));
        assertEquals(2, edit.getIntExtra("meunu_second_index", -9));
        assertEquals(1, edit.getIntExtra("clipsViewType", 0));
        assertTrue(edit.getBooleanExtra("extra_from_self_mode", false));
        ArrayList<MediaData> picked = edit.getParcelableArrayListExtra("select_result");
        // Canonical paths make different spellings of the same file compare equal.
        assertEquals(source.getCanonicalPath(), new File(picked.get(0).getPath()).getCanonicalPath());

        // Export writes a new file; its event 70 becomes a works row and the works tab opens.
        VideoClipsActivity editor = Robolectric.buildActivity(VideoClipsActivity.class, edit).setup().get();
        // The export button is found by its label text rather than by id.
        findText(editor.getWindow().getDecorView(), "导出").performClick();
        // Waits up to 200 rounds of 20 ms of sleep, about 4 s, running posted main-thread work
        // after each, until the editor finishes.
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(editor.isFinishing());
        // The query with these arguments must return exactly the one row the export added.
        List<WMFileEntity> rows = new WaterMarkFileRepository().findFileList(0, 1, 10);
        assertEquals(1, rows.size());
        WMFileEntity row = rows.get(0);
        File exported = new File(row.getPath());
        // The export is a new file, but its bytes equal the source's.
        assertNotEquals(source.getCanonicalPath(), exported.getCanonicalPath());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(exported.toPath()));
        // The row's name is a fixed prefix followed by the exported file's name.
        assertEquals("视频剪辑_" + exported.getName(), row.getName());
        assertEquals(5555, row.getTypeClassify());

        // Saving the work has switched the main screen to tab 1.
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        View works = shown(main, "1").requireView();
        assertNotNull(findText(works, row.getName()));
    }

    @Test
    public void deniedStoragePermissionOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        NewMainActivity main = startFromLauncher();
        RecyclerView grid = shown(main, "0").requireView().findViewById(R.id.rv_clip);
        grid.getChildAt(0).performClick();

        // The grantor asks Android; the user refuses.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        Activity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // The request code of the grantor's permission request is reused so the simulated answer
        // matches it.
        int code = shadowOf(asking).getLastRequestedPermission().requestCode;
        // Removes the system dialog's start from the asking activity's queue; it is not shown.
        shadowOf(asking).getNextStartedActivity(); // Android's own permission dialog
        // Each -1 is PackageManager.PERMISSION_DENIED, one for each of the two permissions.
        asking.onRequestPermissionsResult(code, STORAGE, new int[]{-1, -1});
        ShadowLooper.idleMainLooper();
        assertEquals("不授予权限无法正常使用功能~", ShadowToast.getTextOfLatestToast());
        // After the refusal the main screen has started nothing, so no picker opens.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once refused, a second tap only tells where to turn the permission on.
        grid.getChildAt(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已拒绝授权"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given text exactly;
     * visibility is not checked, and null means no match.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the view itself when it is of the type or a subclass of it, otherwise the first
     * match among descendants in depth-first order, or null.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
