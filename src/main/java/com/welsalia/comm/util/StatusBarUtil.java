package com.welsalia.comm.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status-bar icon colour and layout.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * @param dark       dark icons (for a light background); false gives light icons
     * @param fullScreen the page draws under a transparent status bar
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        decor.setSystemUiVisibility(flags);
    }
}
