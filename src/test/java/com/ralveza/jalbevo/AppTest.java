package com.ralveza.jalbevo;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.ralveza.jalbevo.data.db.WaterMarkDataBase;
import com.ralveza.jalbevo.fragment.VideoAudioFragment;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.ralveza.jalbevo.module.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: starts the program from its launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private ActivityController<NewMainActivity> mainScreen;

    /** The app's server stand-in, at the address of the setting jalbevo.server.url. */
    protected AppServer server;

    @Before
    public void startAppServer() {
        // The server outlives a test: its counts, accounts, orders and billing state are forgotten.
        server = AppServer.start();
        server.reset();
        // utilcodex keeps the first test's Application; each test has its own.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopKoin() throws InterruptedException {
        // The event bus and the works store outlive a test: closing the main screen unregisters
        // its view model and tabs, and the store is emptied (Room refuses the main thread).
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
        Thread clear = new Thread(() -> WaterMarkDataBase.Companion.getDataBase().clearAllTables());
        clear.start();
        clear.join();
        // Robolectric makes a new Application, which starts Koin again, for each test.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Launcher -> splash (stand-in ad) -> the main screen. */
    protected NewMainActivity startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        mainScreen = Robolectric.buildActivity(NewMainActivity.class, next).setup();
        return mainScreen.get();
    }

    /** The user backs out of the main screen. */
    protected void leaveMainScreen() {
        mainScreen.pause().stop().destroy();
        mainScreen = null;
    }

    /** The tab fragment with this tag ("0" home, "1" works, "2" mine), checked to be shown. */
    protected static Fragment shown(NewMainActivity main, String tag) {
        ShadowLooper.idleMainLooper();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " is shown", fragment != null && fragment.isVisible());
        return fragment;
    }

    /** The works tab's list page (0 videos, 1 audios), shown. */
    protected static VideoAudioFragment worksPage(NewMainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Fragment works = shown(main, "1");
        ViewPager pager = works.requireView().findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        return (VideoAudioFragment) works.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /** The list measured and laid out on a phone-sized screen, so its rows have views. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Runs the main looper (its clock too) until the condition holds: for answers from the network. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
