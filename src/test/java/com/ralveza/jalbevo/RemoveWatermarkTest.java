/*
 * Covers the home tab's link parsing end to end against pages the app server hosts. A video page
 * becomes a works row and the works tab opens; a photo page opens the photo screen with absolute
 * image addresses; empty input, text without a link and a page with no media each give their own
 * toast. start pauses the choreographer once the main screen is up, so the tests poll the looper
 * with idleUntil. Rows are read back from the works store, and the stored result is parsed with
 * Gson to check the cover.
 */
package com.ralveza.jalbevo;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralveza.jalbevo.activity.NetPhotoWaterMarkActivity;
import com.ralveza.jalbevo.bean.AnalysisVideoBean;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.dialog.ClipBoardDialog;
import com.ralveza.jalbevo.dialog.LoadingDialog;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.util.MD5Utils;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: a share link -> signed request to the app server -> works row (video) or photo screen. */
public class RemoveWatermarkTest extends AppTest {

    /** The main screen, then frames only when the clock moves: the loading dialog spins for ever. */
    private NewMainActivity start() {
        NewMainActivity main = startFromLauncher();
        shown(main, "0");
        // Paused only after the launcher path, so the splash and main screen still draw.
        ShadowChoreographer.setPaused(true);
        return main;
    }

    /**
     * Sets the primary clip as plain text, which the paste button and the startup prompt both
     * read.
     */
    private static void clipboard(String text) {
        Application app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("share", text));
    }

    /** The home screen's dialog of this kind, or null. */
    private static <T> T dialog(Fragment home, Class<T> kind) {
        // Returns the first child fragment of that kind, whether or not it is still added.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        return null;
    }

    private static void click(Fragment home, int id) {
        home.requireView().findViewById(id).performClick();
        // A single idle lets toasts and dialogs from the click appear before the checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pastedVideoLinkBecomesAWorksRowShownInTheWorksTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // host serves the page under the server's address and returns its link; the relative
        // source resolves against the page, and the poster path against the server root.
        String link = server.host("v-sunset.html", "<html><head><title>x</title>"
                + "<meta property=\"og:title\" content=\"海边日落 &amp; 晚霞\"></head>"
                + "<body><video poster=\"/pages/sunset.jpg\"><source src=\"media/sunset.mp4\" type=\"video/mp4\"></video></body></html>");
        NewMainActivity main = start();
        Fragment home = shown(main, "0");

        // The link sits inside other text; pasting must put only the link in the field.
        clipboard("复制这条分享 " + link + " 打开看看");
        click(home, R.id.btn_paste);
        assertEquals(link, ((EditText) home.requireView().findViewById(R.id.et_video_url)).getText().toString());
        click(home, R.id.btn_analysis);

        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The switch to the works tab is the sign that the analysis has finished.
        idleUntil("works tab opens", () -> tabs.getCurrentTab() == 1);
        List<WMFileEntity> rows = new WaterMarkFileRepository().findFileList(0, 1, 10);
        assertEquals(1, rows.size());
        WMFileEntity row = rows.get(0);
        assertEquals(1111, row.getTypeClassify());
        // The name joins a prefix with the og:title, whose &amp; is decoded to &.
        assertEquals("视频去水印_海边日落 & 晚霞", row.getName());
        // media/sunset.mp4 is relative to the page under /pages/, giving /pages/media/sunset.mp4.
        String video = server.address() + "/pages/media/sunset.mp4";
        assertEquals(video, row.getPath());
        AnalysisVideoBean result = new Gson().fromJson(row.getResult(), AnalysisVideoBean.class);
        assertEquals(server.address() + "/pages/sunset.jpg", result.getCover());

        Fragment works = shown(main, "1");
        // The list is looked up inside the condition because the tab's views may not exist yet.
        idleUntil("the row is listed", () -> {
            RecyclerView list = works.requireView().findViewById(R.id.rv_video_audio);
            return list != null && list.getChildCount() > 0 && "视频去水印_海边日落 & 晚霞".equals(
                    ((TextView) list.getChildAt(0).findViewById(R.id.tv_show_file_name)).getText().toString());
        });
        // The request is signed with the standard 32-digit MD5, leading zeros kept.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Utils.MD5Lower("a"));
    }

    @Test
    public void clipboardPromptOpensThePhotoScreenWithTheImages() {
        // Three image forms: relative and root-relative, which both resolve under /pages/, and an
        // absolute address that is kept as it is.
        String link = server.host("p-trip.html", "<html><head><title>旅行相册</title></head><body>"
                + "<img src=\"a.jpg\"><img src='/pages/b.jpg'><img src=\"http://127.0.0.1:1/c.jpg\"></body></html>");
        // Set before the main screen starts, so home offers it in a prompt.
        clipboard("看图集 " + link);
        NewMainActivity main = start();
        Fragment home = shown(main, "0");

        // A second of clock time lets the clipboard prompt appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ClipBoardDialog prompt = dialog(home, ClipBoardDialog.class);
        assertNotNull("clipboard prompt", prompt);
        prompt.requireView().findViewById(R.id.tv_btn_analysis).performClick();

        // Peeks without removing, so the intent can still be taken on the next line.
        idleUntil("photo screen starts", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NetPhotoWaterMarkActivity.class.getName(), next.getComponent().getClassName());
        NetPhotoWaterMarkActivity photos = Robolectric.buildActivity(NetPhotoWaterMarkActivity.class, next).setup().get();
        String base = server.address() + "/pages/";
        assertEquals(Arrays.asList(base + "a.jpg", base + "b.jpg", "http://127.0.0.1:1/c.jpg"), photos.imageUrls);
        assertEquals("旅行相册", photos.descText.getText().toString());
    }

    @Test
    public void emptyIllegalAndFailedLinksGiveTheirToasts() {
        NewMainActivity main = start();
        Fragment home = shown(main, "0");
        EditText field = home.requireView().findViewById(R.id.et_video_url);

        // Nothing is on the clipboard in this test, so paste only toasts.
        click(home, R.id.btn_paste);
        assertEquals("粘贴板暂时无内容~", ShadowToast.getTextOfLatestToast());
        click(home, R.id.btn_analysis);
        assertEquals("解析视频地址不能为空", ShadowToast.getTextOfLatestToast());
        // Text without any link is refused before any request is made.
        field.setText("这段文字里没有链接");
        click(home, R.id.btn_analysis);
        assertEquals("非合法链接", ShadowToast.getTextOfLatestToast());

        // A page with neither video nor pictures: the server refuses, the loading dialog closes.
        field.setText(server.host("empty.html", "<html><title>空</title><body>只有文字</body></html>"));
        // Clicked without idling, so the loading dialog can be seen before the answer arrives.
        home.requireView().findViewById(R.id.btn_analysis).performClick();
        // Commits the pending dialog transaction now, while the request is still under way.
        home.getChildFragmentManager().executePendingTransactions();
        assertNotNull(dialog(home, LoadingDialog.class));
        idleUntil("failure toast", () -> "解析失败，请重新尝试2!~".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        // The dialog is gone and the tab stays on home, so a failure makes no row and no tab
        // switch.
        assertNull(dialog(home, LoadingDialog.class));
        assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
