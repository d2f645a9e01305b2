/*
 * Exercises the works tab against the row store, WaterMarkFileRepository. Rows inserted before
 * launch, or after it followed by a refresh, appear newest first in the video or audio page and
 * open their matching screen; rename and delete write through to the store. The two download tests
 * serve a video from a local HttpServer whose handler waits on a CountDownLatch, so a test can
 * hold the response back while the user leaves. oneFreeCount adds one free count first, and the
 * inherited server field is then polled until the save has spent it. The static helpers lay out a
 * page's list and read or tap its rows.
 */
package com.ralveza.jalbevo;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralveza.jalbevo.activity.ToAudioResultActivity;
import com.ralveza.jalbevo.activity.VideoPlayActivity;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.dialog.EditNameDialog;
import com.ralveza.jalbevo.dialog.WellReceivedDialog;
import com.ralveza.jalbevo.fragment.VideoAudioFragment;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.welsalia.common.util.DeviceId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the works tab lists, opens, renames, deletes and saves the works in the store. */
public class WorksTest extends AppTest {
    /**
     * Each test inserts its rows through this repository, either before or after the launcher
     * starts.
     */
    private final WaterMarkFileRepository store = new WaterMarkFileRepository();

    @Before
    public void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void storeRowsShowInTheirListsNewestFirstAndOpenTheirScreens() {
        // The fifth argument picks the page, as the asserts show: rows with 0 list under videos
        // and rows with 1 under audio.
        store.insertFileBean(new WMFileEntity("clip", "/v/clip.mp4", "1KB", "t1", 0, 5555));
        store.insertFileBean(new WMFileEntity("parsed", "http://h/p.mp4", "未知", "t2", 0, 1111));
        store.insertFileBean(new WMFileEntity("speech", "/a/s.wav", "2KB", "t3", 1, 4444));
        NewMainActivity main = startFromLauncher();
        VideoAudioFragment videos = worksPage(main, 0);
        // parsed was inserted after clip, so it is listed first.
        assertEquals(List.of("parsed", "clip"), names(videos));

        // Inserted after the list loaded, so it only shows once autoRefresh reloads; the 3 s of
        // looper time lets that reload finish.
        store.insertFileBean(new WMFileEntity("later", "/v/later.mp4", "1KB", "t4", 0, 5555));
        ((SmartRefreshLayout) videos.requireView().findViewById(R.id.refreshlayout)).autoRefresh();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("later", "parsed", "clip"), names(videos));

        // A parsed video of a user who is not VIP plays in the plain player, with the upsell toast.
        row(videos, 1).findViewById(R.id.item_works).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://h/p.mp4", play.getStringExtra("path"));
        assertEquals("尊享版可享受去水印更多功能~", ShadowToast.getTextOfLatestToast());

        VideoAudioFragment audios = worksPage(main, 1);
        assertEquals(List.of("speech"), names(audios));
        row(audios, 0).findViewById(R.id.item_works).performClick();
        Intent listen = shadowOf(main).getNextStartedActivity();
        assertEquals(ToAudioResultActivity.class.getName(), listen.getComponent().getClassName());
        // The audio row opens ToAudioResultActivity with its path under INTENT_AUDIO_PATH.
        assertEquals("/a/s.wav", listen.getStringExtra("INTENT_AUDIO_PATH"));

        // A re-created screen keeps each page's list, and manage still edits the page shown.
        NewMainActivity again = ((ActivityController<NewMainActivity>)
                ReflectionHelpers.getField(shadowOf(main), "controller")).recreate().get();
        // again is the activity recreated through the controller read out of main's shadow. Its
        // restored page 1 must still list speech.
        VideoAudioFragment restored = worksPage(again, 1);
        assertEquals(List.of("speech"), names(restored));
        // Deleting through the manage button of the recreated screen must remove the only audio
        // row from the store.
        deleteFirstRow(shown(again, "1"), restored);
        assertTrue(store.findFileList(1, 1, 10).isEmpty());
    }

    @Test
    public void renameAndDeleteChangeTheStore() {
        store.insertFileBean(new WMFileEntity("old", "/v/old.mp4", "1KB", "t1", 0, 5555));
        NewMainActivity main = startFromLauncher();
        VideoAudioFragment videos = worksPage(main, 0);

        // layout_handle_reset adds EditNameDialog as a child of the page fragment, and it can only
        // be found after the looper commits it.
        row(videos, 0).findViewById(R.id.layout_handle_reset).performClick();
        ShadowLooper.idleMainLooper();
        Dialog rename = ((DialogFragment) child(videos, EditNameDialog.class)).getDialog();
        EditText edit = rename.findViewById(R.id.edit_name);
        // Blank input of two spaces is refused with a toast, and the stored name stays "old".
        edit.setText("  ");
        rename.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入新名称", ShadowToast.getTextOfLatestToast());
        assertEquals("old", store.findFileList(0, 1, 10).get(0).getName());
        edit.setText("new name");
        rename.findViewById(R.id.tv_sure).performClick();
        // The rename is written to the store, and the list updates once the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("已更新!~", ShadowToast.getTextOfLatestToast());
        assertEquals("new name", store.findFileList(0, 1, 10).get(0).getName());
        assertEquals(List.of("new name"), names(videos));

        // The fragment holding the manage button. After the only row is deleted, its label must
        // return to the idle text.
        Fragment works = shown(main, "1");
        deleteFirstRow(works, videos);
        assertTrue(store.findFileList(0, 1, 10).isEmpty());
        assertEquals(List.of(), names(videos));
        assertEquals("管理", ((TextView) works.requireView().findViewById(R.id.tv_manager_state)).getText().toString());
    }

    @Test
    public void savingAParsedVideoWithAFreeCountDownloadsItAndSpendsTheCount() throws Exception {
        // 5000 bytes that cycle through every byte value, so the compare catches truncation or
        // reordering.
        byte[] video = new byte[5000];
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        // A latch already at 0 lets the handler answer at once.
        HttpServer server = serve(video, new CountDownLatch(0));
        try {
            NewMainActivity main = startFromLauncher();
            VideoAudioFragment videos = worksPage(main, 0);
            // The server keeps free counts per device id and package name.
            String device = DeviceId.get(main), app = main.getPackageName();
            // before is the count prior to the added one. Spending it on the save must bring both
            // the server count and the local count back to this value.
            int before = oneFreeCount(main);
            // The download dialog spins forever: frames only come as the clock moves.
            ShadowChoreographer.setPaused(true);

            // Row 0 is the parsed row that serve() just inserted, and layout_handle_share starts
            // its download.
            row(videos, 0).findViewById(R.id.layout_handle_share).performClick();
            // await also sleeps in real time, because the download finishes on a thread other than
            // the main looper.
            await(() -> "下载成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // Only files with this prefix are counted, so other files already in the directory are
            // ignored.
            File[] saved = new File(Config.getVideoExtractStorageDirectory())
                    .listFiles((dir, name) -> name.startsWith("视频去水印_shem_video_"));
            assertEquals(1, saved.length);
            assertArrayEquals(video, Files.readAllBytes(saved[0].toPath()));
            // A media scan broadcast must have been sent for exactly the saved file's Uri.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(i.getAction())
                            && Uri.fromFile(saved[0]).equals(i.getData())));
            // this.server is the inherited app server, not the local HttpServer. Its count and
            // MyApplication's count must both be back to before.
            idleUntil("the count spent", () -> this.server.freeTimes(device, app) == before && MyApplication.getApiNum() == before);
            // The first save asks for a rating, once.
            await(() -> child(videos, WellReceivedDialog.class) != null);
            // The flag turns false after the first save, so the rating dialog is not shown again.
            assertFalse(MyApplication.getSpUtil().getBoolean("sp_first_save_file", true));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadEndingAfterTheUserLeftStillSpendsTheCount() throws Exception {
        // Held at 1, so the server does not answer until after the user has left.
        CountDownLatch left = new CountDownLatch(1);
        HttpServer server = serve(new byte[]{1, 2, 3}, left);
        try {
            NewMainActivity main = startFromLauncher();
            VideoAudioFragment videos = worksPage(main, 0);
            String device = DeviceId.get(main), app = main.getPackageName();
            int before = oneFreeCount(main);
            ShadowChoreographer.setPaused(true);
            row(videos, 0).findViewById(R.id.layout_handle_share).performClick();
            // The main screen is left while the response is still held back; the countDown that
            // follows releases it.
            leaveMainScreen();
            left.countDown();
            // The count must still be spent even though the screen that started the download is
            // gone.
            idleUntil("the count spent", () -> this.server.freeTimes(device, app) == before);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void savingWithNoCountNoVipAndNoLoginOpensLogin() {
        // This link is never fetched; the tap must stop at the login check before any download
        // starts.
        store.insertFileBean(new WMFileEntity("视频去水印_t", "http://127.0.0.1:9/v.mp4", "未知", "t1", 0, 1111));
        NewMainActivity main = startFromLauncher();
        VideoAudioFragment videos = worksPage(main, 0);
        // With zero free counts and no VIP or login, the only way left is the login screen.
        MyApplication.setApiNum(0);

        row(videos, 0).findViewById(R.id.layout_handle_share).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VestLoginActivity.class.getName(), next.getComponent().getClassName());
        // No LoadingDialog child shows that no download was started.
        assertNull(child(videos, com.ralveza.jalbevo.dialog.LoadingDialog.class));
    }

    /** A parsed video in the store whose link this server answers, once go is counted down. */
    private HttpServer serve(byte[] video, CountDownLatch go) throws IOException {
        // Port 0 binds a free port, which is then read back into the stored row's link.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", ex -> {
            try {
                // Waits at most 10 s for go. A latch that is never released still answers once
                // that time runs out.
                go.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the handler still sends its answer.
                Thread.currentThread().interrupt();
            }
            // The declared content length is exactly the number of bytes written.
            ex.sendResponseHeaders(200, video.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        // The row is inserted after start(), so its link carries the port actually bound.
        store.insertFileBean(new WMFileEntity("视频去水印_t", "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4", "未知", "t1", 0, 1111));
        return server;
    }

    /** One free count on the app server, as a watched reward video gives it; the count before. */
    private int oneFreeCount(NewMainActivity main) {
        int before = server.freeTimes(DeviceId.get(main), main.getPackageName());
        // addFreeTimes(main, 1, 0, null) adds one count. The wait ends when MyApplication's local
        // count is one above the server's earlier count.
        FreeTimesUtil.addFreeTimes(main, 1, 0, null);
        idleUntil("a free count", () -> MyApplication.getApiNum() == before + 1);
        return before;
    }

    /** Manage (edit mode on) -> tick the top row -> delete -> confirm. */
    private static void deleteFirstRow(Fragment works, VideoAudioFragment page) {
        TextView manage = works.requireView().findViewById(R.id.tv_manager_state);
        manage.performClick();
        ShadowLooper.idleMainLooper();
        // The label switching to its cancel text shows that edit mode is on.
        assertEquals("取消", manage.getText().toString());
        row(page, 0).findViewById(R.id.iv_checked_state).performClick();
        page.requireView().findViewById(R.id.layout_bottom_delete).performClick();
        // The confirm dialog is taken as the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView list(VideoAudioFragment page) {
        return laidOut(page.requireView().findViewById(R.id.rv_video_audio));
    }

    private static View row(VideoAudioFragment page, int position) {
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the list shows, top to bottom. */
    private static List<String> names(VideoAudioFragment page) {
        RecyclerView list = list(page);
        List<String> names = new ArrayList<>();
        // Loops over the adapter's data, so every row must be laid out; a row outside the laid-out
        // area throws a NullPointerException.
        for (int i = 0; i < page.listAdapter.getData().size(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_show_file_name)).getText().toString());
        }
        return names;
    }

    private static Fragment child(Fragment parent, Class<?> type) {
        // Returns the first attached child fragment of the given type, or null when there is none.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each a 50 ms real sleep plus 50 ms of looper time, about 10 s in
        // all. The final assert then makes a timeout fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
