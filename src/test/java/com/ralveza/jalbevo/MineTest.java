/*
 * Drives the mine tab through login, logout and feedback, building each screen the tab starts with
 * Robolectric and handing its result back to the main screen. open checks that the intent names
 * the expected screen before building it. logIn ticks the agreement, taps login, waits for the
 * login screen to finish and passes its result code to the main activity. The feedback test reads
 * what the app server recorded.
 */
package com.ralveza.jalbevo;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralveza.jalbevo.activity.AccountManagerActivity;
import com.ralveza.jalbevo.activity.FeedbackActivity;
import com.ralveza.jalbevo.activity.VipPayActivity;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.welsalia.common.AhzyLib;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the mine tab's user, login, account settings and feedback. */
public class MineTest extends AppTest {

    /**
     * Tab 2 is the mine tab; shown asserts that its fragment is visible.
     */
    private static Fragment mineTab(NewMainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        return shown(main, "2");
    }

    private static String name(Fragment mine) {
        return ((TextView) mine.requireView().findViewById(R.id.tv_show_name)).getText().toString();
    }

    /** Builds the screen the intent names, as the system would start it. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the tab started a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in on the login screen the mine tab opened and hands its result back. */
    private static void logIn(NewMainActivity main) {
        // Taken before login is built, so the same intent can be matched in receiveResult.
        Intent asked = shadowOf(main).getNextStartedActivity();
        VestLoginActivity login = open(VestLoginActivity.class, asked);
        login.findViewById(R.id.cb_agreement).performClick();
        login.findViewById(R.id.btn_wechat_login).performClick();
        // Login ends only after the server answers, so the looper runs until the screen finishes.
        idleUntil("login ends", login::isFinishing);
        // Only the result code is passed back; the data intent is null.
        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), null);
    }

    /**
     * While logged out, upgrading only toasts and opens login; after login the tab shows a name
     * with the user prefix and starts the VIP page.
     */
    @Test
    public void upgradeAsksForLoginThenShowsTheUserAndTheVipPage() {
        NewMainActivity main = startFromLauncher();
        Fragment mine = mineTab(main);
        assertEquals("立即登录", name(mine));

        mine.requireView().findViewById(R.id.tv_go_up_version).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        logIn(main);
        // The result reaches the tab that asked: it shows the user and opens the VIP page.
        ShadowLooper.idleMainLooper();
        assertTrue(name(mine), name(mine).startsWith("微信用户"));
        assertEquals(VipPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutReturnsTheTabToTheLoginPrompt() {
        NewMainActivity main = startFromLauncher();
        Fragment mine = mineTab(main);
        mine.requireView().findViewById(R.id.layout_login).performClick();
        logIn(main);
        ShadowLooper.idleMainLooper();
        assertTrue(name(mine).startsWith("微信用户"));

        // The settings screen covers the main screen, which resumes when it closes.
        ActivityController<NewMainActivity> screen = ReflectionHelpers.getField(shadowOf(main), "controller");
        mine.requireView().findViewById(R.id.ll_account_set).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Paused before the settings screen is built, so the later resume is a real lifecycle
        // step.
        screen.pause();
        AccountManagerActivity account = open(AccountManagerActivity.class, settings);
        account.findViewById(R.id.tv_logout).performClick();
        ShadowLooper.idleMainLooper();
        // The logout confirmation dialog is the settings screen's first fragment.
        DialogFragment confirm = (DialogFragment) account.getSupportFragmentManager().getFragments().get(0);
        confirm.getDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(account.isFinishing());
        // The session is cleared asynchronously, so the test waits for getUserInfo to return null
        // before resuming.
        idleUntil("session ends", () -> AhzyLib.INSTANCE.getUserInfo(main) == null);
        screen.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("立即登录", name(mine));
    }

    /**
     * An empty submit only toasts; a filled one finishes the screen and adds one server entry that
     * carries the content and the phone.
     */
    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() {
        NewMainActivity main = startFromLauncher();
        mineTab(main).requireView().findViewById(R.id.ll_feedback).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class, shadowOf(main).getNextStartedActivity());
        // Counted first, so the check holds whatever the server already stores.
        int before = server.feedback().size();

        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_message)).setText("保存太慢");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        feedback.findViewById(R.id.tv_submit).performClick();
        idleUntil("feedback sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.feedback().size());
        // The new entry sits at index before, right after the earlier ones.
        assertEquals("保存太慢", server.feedback().get(before).get("content"));
        assertEquals("13800000000", server.feedback().get(before).get("phone"));
    }
}
