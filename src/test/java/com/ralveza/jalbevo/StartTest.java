/*
 * Starts the app from its launcher and checks the main screen: three tabs hold HomeFragment,
 * WorksFragment (whose pager has two pages) and MineFragment, and the static tab index in the
 * companion follows the selected tab. A second test sends event-bus events and checks that an
 * event carrying 9 selects tab 1, while one carrying 5 leaves tab 0 selected.
 */
package com.ralveza.jalbevo;

import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralveza.jalbevo.fragment.HomeFragment;
import com.ralveza.jalbevo.fragment.MineFragment;
import com.ralveza.jalbevo.fragment.WorksFragment;
import com.ralveza.jalbevo.module.main.NewMainActivity;
import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.EventBusUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void launcherReachesTheMainScreenWithItsThreeTabs() {
        NewMainActivity main = startFromLauncher();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertTrue(shown(main, "0") instanceof HomeFragment);

        tabs.setCurrentTab(1);
        Fragment works = shown(main, "1");
        assertTrue(works instanceof WorksFragment);
        ViewPager pager = works.requireView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());

        tabs.setCurrentTab(2);
        assertTrue(shown(main, "2") instanceof MineFragment);
        // The companion's value is static, so it is read from the class and not from the activity.
        assertEquals(2, NewMainActivity.Companion.getCurrentTab());
    }

    @Test
    public void savedWorkEventsSwitchToTheWorksTab() {
        NewMainActivity main = startFromLauncher();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        EventBusUtils.sendEvent(new BaseEvent<>(9));
        // Runs any delivery posted to the main thread before the tab is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getCurrentTab());
        // Tab 0 is selected again first, so the next assertion shows that event 5 leaves the tab
        // where it is.
        tabs.setCurrentTab(0);
        EventBusUtils.sendEvent(new BaseEvent<>(5));
        ShadowLooper.idleMainLooper();
        assertEquals(0, tabs.getCurrentTab());
    }
}
