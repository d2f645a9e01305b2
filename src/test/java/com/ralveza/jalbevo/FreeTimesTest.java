/*
 * Checks the home tab's free save-time claim, its reward-video doubling and the mine tab's reward
 * videos against the counts the app server keeps. Before each test, shared preferences are seeded
 * with exhausted video counters dated another day, the app is started from the launcher, and the
 * test waits for the home button to show its unclaimed label. The limits come from the app's ad
 * options, so the expected labels and counts follow whatever values those hold. serverTimes asks
 * the server for this device and package, so each check rests on what the server recorded and not
 * only on the screen.
 */
package com.ralveza.jalbevo;

import android.app.Application;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralveza.jalbevo.activity.VipPayActivity;
import com.ralveza.jalbevo.dialog.GetTimesDialog;
import com.ralveza.jalbevo.dialog.ProgressDialog;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.util.SpUtil;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.common.util.DeviceId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: free save times are claimed on home, earned on mine and kept by the app server. */
public class FreeTimesTest extends AppTest {
    /**
     * Times granted per claim; the double claim expects twice this on the server.
     */
    private final int freeTimes = AdOptionUtil.INSTANCE.adNumValue("free_times");
    /**
     * Reward videos needed before the double claim pays out; the doubling loop runs this many
     * rounds.
     */
    private final int adTimes = AdOptionUtil.INSTANCE.adNumValue("watch_ad_times");
    /**
     * Daily limit of mine-tab reward videos, each of which adds one time.
     */
    private final int cap = AdOptionUtil.INSTANCE.adNumValue("mine_look_video_num");
    private NewMainActivity main;
    private Fragment home;
    private TextView button;

    @Before
    public void openHome() {
        // Yesterday's reward videos, all used up, do not count today.
        RuntimeEnvironment.getApplication().getSharedPreferences(SpUtil.NAME, 0).edit()
                .putInt("sp_free_double_receive_num", adTimes).putString("sp_free_double_receive_num_day", "2000-01-01")
                .putInt("sp_free_look_video_num", cap).putString("sp_free_look_video_num_day", "2000-01-01").commit();
        // The launcher path runs after the preferences are committed, so the app reads the seeded
        // counters when it starts.
        main = startFromLauncher();
        home = shown(main, "0");
        button = home.requireView().findViewById(R.id.btn_free_times);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The label is set only once today's state is known, which can take a network answer,
        // hence polling rather than a single idle.
        idleUntil("today's state read", () -> "领免费次数".equals(button.getText().toString()));
    }

    /**
     * The first dialog only shows the grant and links to the VIP page; the receive button of a
     * second dialog makes the claim. After that, a further tap gives a toast and no dialog, and
     * the server count stays at freeTimes.
     */
    @Test
    public void aClaimGrantsTheConfiguredTimesOnceADay() {
        GetTimesDialog dialog = openDialog();
        assertEquals("恭喜获得保存次数×" + freeTimes, text(dialog, R.id.tv_get_times));
        dialog.getDialog().findViewById(R.id.ll_go_to_vip).performClick();
        assertEquals(VipPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        openDialog().getDialog().findViewById(R.id.tv_btn_receive).performClick();
        idleUntil("claimed", () -> "今日已领取".equals(button.getText().toString()));
        assertEquals(freeTimes, serverTimes());
        assertEquals("剩余免费保存次数" + freeTimes + "次", mineText(R.id.tv_free_save_times));

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // The mine tab was left showing, so home is selected again first; with today's claim done
        // the tap only toasts.
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您当日已领取免费保存次数~", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(GetTimesDialog.class));
        assertEquals(freeTimes, serverTimes());
    }

    /**
     * Each of adTimes rounds opens the dialog, taps double and waits for today's counter in
     * preferences to rise by one while the server count stays zero. Only the tap after the last
     * video doubles it: with adTimes 3 the label reads (0/3), (1/3), (2/3), and the fourth tap
     * brings 2 * freeTimes.
     */
    @Test
    public void theDoubleClaimFollowsTheConfiguredRewardVideosOfToday() {
        // The video's loading dialog spins forever: frames only come as the clock moves.
        ShadowChoreographer.setPaused(true);
        try {
            for (int watched = 0; watched < adTimes; watched++) {
                GetTimesDialog dialog = openDialog();
                assertEquals("翻倍领取(" + watched + "/" + adTimes + ")", text(dialog, R.id.tv_double_receive));
                dialog.getDialog().findViewById(R.id.layout_double_receive).performClick();
                ShadowLooper.idleMainLooper();
                // The spin view is taken while the progress dialog is still added, so its
                // animation can be cleared after the video ends.
                View spin = dialog(ProgressDialog.class).getDialog().findViewById(R.id.iv_progress);
                // An effectively final copy for the lambda, one more than the videos already
                // watched.
                int seen = watched + 1;
                idleUntil("video " + seen, () -> MyApplication.getSpUtil().getTodayInt("sp_free_double_receive_num") == seen);
                assertEquals(0, serverTimes());
                // A closed window stops drawing its spin; Robolectric would run it on without end.
                spin.clearAnimation();
            }
        } finally {
            // Frames resume even if an assertion failed, so the rest of the test draws again.
            ShadowChoreographer.setPaused(false);
        }
        openDialog().getDialog().findViewById(R.id.layout_double_receive).performClick();
        // Polls the server, since the doubled grant arrives over the network.
        idleUntil("doubled", () -> serverTimes() == 2 * freeTimes);
    }

    /**
     * Each tap on the mine tab's video button adds one on the server, up to cap; the label counts
     * seen/cap, and once the cap is reached the button shows its finished label and a tap only
     * toasts.
     */
    @Test
    public void mineRewardVideosAddOneEachUpToTheCap() {
        for (int seen = 1; seen <= cap; seen++) {
            mine().requireView().findViewById(R.id.tv_look_video).performClick();
            String shown = "看视频免费次数(" + seen + "/" + cap + ")";
            idleUntil("video " + seen, () -> shown.equals(mineText(R.id.tv_look_videonum)));
            assertEquals(seen, serverTimes());
            assertEquals("剩余免费保存次数" + seen + "次", mineText(R.id.tv_free_save_times));
        }
        assertEquals("今日已领完", mineText(R.id.tv_look_video));
        mine().requireView().findViewById(R.id.tv_look_video).performClick();
        assertEquals("今日已领完~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Selects home first because the other helpers leave the mine tab showing; returns null when
     * no dialog opened.
     */
    private GetTimesDialog openDialog() {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        button.performClick();
        ShadowLooper.idleMainLooper();
        return dialog(GetTimesDialog.class);
    }

    /** Home's dialog of this kind, or null. */
    private <T extends DialogFragment> T dialog(Class<T> kind) {
        // Only added fragments count, so a dismissed dialog that is still listed is not returned.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.isAdded()) return kind.cast(f);
        }
        return null;
    }

    private static String text(GetTimesDialog dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /**
     * Selects the mine tab on each call, since shown requires it to be visible.
     */
    private Fragment mine() {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        return shown(main, "2");
    }

    private String mineText(int id) {
        return ((TextView) mine().requireView().findViewById(id)).getText().toString();
    }

    /**
     * The server keys free times by device id and package name.
     */
    private int serverTimes() {
        Application app = RuntimeEnvironment.getApplication();
        return server.freeTimes(DeviceId.get(app), app.getPackageName());
    }
}
