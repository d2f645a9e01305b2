/*
 * Starts the app's launcher activity under Robolectric and follows the activities it starts, one
 * after another, for up to five screens. Each screen goes through show, which prints its visible
 * texts and saves a numbered PNG. The first screen that has a TabHost ends the walk: its other
 * tabs are shown in turn, and then analyse runs when the jalbevo.share property is set. The shot
 * field is the only state the steps share, and it numbers the screenshots in the order they are
 * taken.
 */
package com.ralveza.jalbevo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (`mvn -B -Pstart test`): starts the manifest's launcher activity under
 * Robolectric and follows the screens it opens. For each screen it prints the visible texts and
 * saves a PNG to target/screens/. On the main screen it also visits each tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    /**
     * Counts screenshots for file names; it is incremented before use, so the first file is
     * numbered 01.
     */
    private int shot;

    /**
     * Koin's GlobalContext outlives the test's application; stopping it after each test lets the
     * next test start Koin again.
     */
    @org.junit.After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void start() throws Exception {
        // The app's server stand-in, at the address of the setting jalbevo.server.url.
        System.out.println("== app server stand-in: " + stubserver.AppServer.start().address());
        // Resolves the launcher activity by asking the package manager for MAIN/LAUNCHER
        // activities in this package and taking the first; get(0) throws if the manifest declares
        // none.
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // setClassName changes the launcher intent itself and returns it, so the activity is
        // started with the MAIN/LAUNCHER intent it was resolved from.
        Intent intent = launcher.setClassName(app, info.activityInfo.name);
        // At most five screens are followed; the loop also ends as soon as a screen starts no
        // further activity.
        for (int step = 0; step < 5 && intent != null; step++) {
            // The class comes from the intent's component; asSubclass throws if it is not an
            // Activity, and setup takes it through create, start and resume.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Gives work posted by the new screen up to five seconds of looper time before it is
            // drawn.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            show(activity, activity.getClass().getSimpleName());
            TabHost tabs = activity.findViewById(android.R.id.tabhost);
            if (tabs != null) {
                // Tab 0 is already current and was just shown, so the loop starts at tab 1.
                for (int tab = 1; tab < tabs.getTabWidget().getTabCount(); tab++) {
                    tabs.setCurrentTab(tab);
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    show(activity, activity.getClass().getSimpleName() + "-tab" + tab);
                }
                analyse(app, activity, tabs, System.getProperty("jalbevo.share"));
                break;
            }
            // Takes and removes the next recorded start; null, when the screen started nothing,
            // ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * With -Djalbevo.share=LINK: types the share link on the home tab, presses analyse (storage
     * granted as a user would), then shows what it opens: the works tab or the photo screen.
     */
    private void analyse(Application app, Activity main, TabHost tabs, String link) throws Exception {
        if (link == null || link.isEmpty()) return;
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tab loop left the last tab current, so the home tab is selected again before its
        // views are used.
        tabs.setCurrentTab(0);
        ShadowLooper.idleMainLooper();
        // The loading dialog spins for ever: frames only when the clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ((TextView) main.findViewById(R.id.et_video_url)).setText(link);
        main.findViewById(R.id.btn_analysis).performClick();
        // Polls until the tab changes or an activity is started, for at most 300 rounds: each
        // moves the looper clock 50 ms and sleeps 20 ms of real time so other threads can
        // progress, which is 15 s of looper time at most.
        for (int i = 0; i < 300 && tabs.getCurrentTab() == 0 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("== analysed " + link + ", toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The loop only peeked, so the recorded start is still queued and is taken here.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            show(opened, opened.getClass().getSimpleName());
        } else {
            show(main, main.getClass().getSimpleName() + "-analysed");
        }
    }

    /**
     * Measures and lays out the decor view at exactly 720 by 1440 pixels, which is the configured
     * 360 by 720 dp at xhdpi's scale of 2, then prints its texts and draws it onto a white bitmap.
     */
    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 720, height = 1440;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter prefix keeps files in shot order: shot 2 with name X-tab1 becomes
        // 02-X-tab1.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    /**
     * Walks the tree depth-first in layout order; a view that is not VISIBLE is skipped together
     * with all its children, and empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
