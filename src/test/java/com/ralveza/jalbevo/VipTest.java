/*
 * Drives the VIP page from the home screen. openVipPage taps the free-times button and then the
 * dialog's go-VIP entry, builds VipPayActivity from the started intent, and waits until five goods
 * are listed. logIn has to run before any pay call, because with no login the first tap on pay
 * only toasts and opens the login screen. pay clears the toast shadow, taps pay and waits for one
 * expected toast, so each call checks only what its own tap raised. goods, row and text read the
 * laid-out rows back as plain strings for the asserts.
 */
package com.ralveza.jalbevo;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralveza.jalbevo.activity.AnalysisVideoActivity;
import com.ralveza.jalbevo.activity.VipPayActivity;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.CommonApi;
import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.module.wechatlogin.DeviceSignIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the VIP page lists the server's goods; purchases go through the billing stand-in. */
public class VipTest extends AppTest {
    @Test
    public void pageListsTheServersGoodsAndEveryPayChannelEndsUnpaid() throws InterruptedException {
        // The controller is kept, not just the activity, so the page can be paused, resumed and
        // destroyed later.
        ActivityController<VipPayActivity> page = openVipPage(startFromLauncher());
        VipPayActivity vip = page.get();
        // Each entry is built by goods(): name, " ¥" and price, the original-price text, then the
        // corner tag only where layout_vip_state is visible. The last good has no visible tag, so
        // its string ends at the original price.
        assertEquals(List.of("月度会员 ¥18.0 原价:30.0", "年度会员 ¥68.0 原价:198.0 推荐",
                "永久会员 ¥128.0 原价:398.0 限时", "连续包月 ¥9.9 原价:30.0 首月特惠",
                "连续包季 ¥36.0 原价:90.0"), goods(vip));
        // The good the server marks selected is preselected.
        assertEquals(Color.parseColor("#EEE6C4"),
                ((TextView) row(vip, 1).findViewById(R.id.tv_show_money)).getCurrentTextColor());

        // The login tap uses up one click on pay, so it must come before the pay calls that are
        // counted below.
        logIn(vip);
        // No channel has been switched yet, so this attempt uses the page's default channel,
        // recorded as WEPAY in the list asserted below.
        pay(vip, "取消支付！");
        // Picking layout_ali_pay makes the following attempts use the ALIPAY channel.
        vip.findViewById(R.id.layout_ali_pay).performClick();
        pay(vip, "取消支付！");
        // Choosing row 3, the first recurring good, changes the outcome to a different failure
        // toast.
        row(vip, 3).performClick();
        pay(vip, "购买失败，请稍后再试");
        // Signing first: the result is asked for, 3 s later, when the user comes back from Alipay
        // (the UI thread does not wait for it).
        row(vip, 4).performClick();
        // Cleared so the polled condition can only match a toast raised after this tap.
        ShadowToast.reset();
        vip.findViewById(R.id.rl_pay).performClick();
        // Each poll pauses and resumes the page to imitate the user coming back, because the sign
        // result is only asked for after resume.
        idleUntil("sign result", () -> {
            long start = System.nanoTime();
            page.pause().resume();
            // A resume must return within 2.5 s. The result is asked for 3 s later, so a resume
            // that blocked on it would fail this check.
            assertTrue(System.nanoTime() - start < 2_500_000_000L);
            return "取消购买".equals(ShadowToast.getTextOfLatestToast());
        });
        // Four attempts reached a channel, but the asserted list holds three orders.
        assertEquals(List.of("WEPAY", "ALIPAY", "ALIPAY"), server.orderChannels());
        // No attempt was paid, so the user stays non-VIP and the page stays open. In the paid test
        // below, the page finishes instead.
        assertFalse(AhzyLib.INSTANCE.userIsVip(vip));
        assertFalse(vip.isFinishing());

        // Once the page is closed its light sweep no longer runs.
        page.pause().stop().destroy();
        // One second of looper time after destroy lets anything already queued run before the
        // translation is reset to 0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View light = vip.findViewById(R.id.imgRun);
        light.setTranslationX(0);
        // Three more seconds give any sweep still scheduled time to move the view, so a
        // translation of exactly 0 shows that none ran.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0f, light.getTranslationX(), 0f);
    }

    @Test
    public void paidBillingMakesTheUserVipAndOpensVipOnlyGates() throws InterruptedException {
        // Grants every permission in Config.PERMISSIONS up front, so no permission request
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        // A type-0 row with classification 1111 and an http path is the parsed kind. Its JSON
        // result carries the url, title and cover that the three copy buttons read.
        WMFileEntity parsed = new WMFileEntity("parsed", "http://h/p.mp4", "未知", "t", 0, 1111);
        parsed.setResult("{\"url\":\"http://h/p.mp4\",\"title\":\"t\",\"cover\":\"http://h/c.jpg\"}");
        // Inserted before the launcher starts, so the works list already holds it on first show.
        new WaterMarkFileRepository().insertFileBean(parsed);
        NewMainActivity main = startFromLauncher();
        VipPayActivity vip = openVipPage(main).get();
        logIn(vip);
        // From here on the server reports billing as paid, so this attempt ends in the success
        // toast and the page finishes.
        server.setBillingPaid(true);
        pay(vip, "开通成功！");
        idleUntil("page closed", vip::isFinishing);
        assertTrue(AhzyLib.INSTANCE.userIsVip(vip));

        // A parsed video in the works list now opens its result screen.
        laidOut(worksPage(main, 0).requireView().findViewById(R.id.rv_video_audio))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_works).performClick();
        // After paying, the same row opens AnalysisVideoActivity instead of the plain player that
        // WorksTest expects for a non-VIP user.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AnalysisVideoActivity.class.getName(), open.getComponent().getClassName());

        // Three quick copies: each icon toast's own timer ends it 1.5 s later, and no timer fails.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // A failure on a timer thread would not fail the test by itself, so a default handler
        // collects such failures. The previous handler is restored in finally.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // Built from the intent the works row started, so it receives that row's extras.
            AnalysisVideoActivity result = Robolectric.buildActivity(AnalysisVideoActivity.class, open).setup().get();
            // Three taps in quick succession. The last one, the cover copy, raises the toast
            // checked at the end.
            for (int copy : new int[]{R.id.tv_copy_url, R.id.tv_copy_title, R.id.tv_copy_thumb_url}) {
                result.findViewById(copy).performClick();
            }
            // Two seconds of looper time pass the 1.5 s each toast timer needs.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // A real sleep as well, for timers that run on their own threads rather than on the
            // main looper. Anything they throw reaches the handler during this wait.
            Thread.sleep(2000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals("复制封面链接成功!~", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), uncaught);
    }

    /** Home's free-times button -> its dialog's "go VIP" -> the VIP page, once the goods show. */
    private static ActivityController<VipPayActivity> openVipPage(NewMainActivity main) {
        Fragment home = shown(main, "0");
        home.requireView().findViewById(R.id.btn_free_times).performClick();
        // The dialog is a child fragment, present only once the looper runs the pending
        // transaction.
        ShadowLooper.idleMainLooper();
        // Takes the home fragment's first child fragment to be the dialog.
        DialogFragment dialog = (DialogFragment) home.getChildFragmentManager().getFragments().get(0);
        dialog.getDialog().findViewById(R.id.ll_go_to_vip).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<VipPayActivity> page = Robolectric.buildActivity(VipPayActivity.class, next).setup();
        RecyclerView goods = page.get().findViewById(R.id.rv_vip_pay);
        // The goods arrive asynchronously, and five is the count the first test asserts.
        idleUntil("goods listed", () -> goods.getAdapter().getItemCount() == 5);
        return page;
    }

    /**
     * Paying needs a login first: the page opens the login screen, whose WeChat sign-in (the
     * login screen's own job) is done here the way it does it.
     */
    private static void logIn(VipPayActivity vip) throws InterruptedException {
        vip.findViewById(R.id.rl_pay).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(VestLoginActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        // Sign-in and login run on a worker thread, and join waits for them. A Runnable cannot
        // throw IOException, so it is rethrown unchecked; that ends only this thread, and the
        // isLogin assert then fails.
        Thread signIn = new Thread(() -> {
            try {
                CommonApi.login(vip, DeviceSignIn.signIn(vip, LoginChannel.WECHAT));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        signIn.start();
        signIn.join();
        assertTrue(AhzyLib.INSTANCE.isLogin(vip));
    }

    private static void pay(VipPayActivity vip, String toast) {
        // Without this reset, the identical cancel toast from the previous tap would satisfy the
        // wait at once.
        ShadowToast.reset();
        vip.findViewById(R.id.rl_pay).performClick();
        idleUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each good as the page shows it: name, price, original price and the corner tag if shown. */
    private static List<String> goods(VipPayActivity vip) {
        // Rows are read through view holders. findViewHolderForAdapterPosition gives null for a
        // position with no bound holder, so every good must fit the laid-out list.
        RecyclerView list = laidOut(vip.findViewById(R.id.rv_vip_pay));
        String[] goods = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < goods.length; i++) {
            View row = row(vip, i);
            // Example: a name of 月度会员, a price of 18.0, 原价:30.0 and a hidden tag give "月度会员 ¥18.0
            // 原价:30.0".
            goods[i] = text(row, R.id.tv_member_name) + " ¥" + text(row, R.id.tv_show_money) + " "
                    + text(row, R.id.tv_cost_price) + (row.findViewById(R.id.layout_vip_state).getVisibility()
                    == View.VISIBLE ? " " + text(row, R.id.tv_angleCopy) : "");
        }
        return List.of(goods);
    }

    private static View row(VipPayActivity vip, int position) {
        // A position with no bound holder makes itemView throw a NullPointerException.
        return laidOut(vip.findViewById(R.id.rv_vip_pay)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
