package com.welsalia.common.module;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's splash screens: shows getLayoutId() and hands over to the main screen through
 * jumpToMain(). A splash started over a running app (back from the background) carries
 * EXTRA_HOT_LAUNCH, and isHotLaunch() reports it.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    public static final String EXTRA_HOT_LAUNCH = "extra_hot_launch";

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Leaves the splash. Called once, when the splash is done.
     */
    protected abstract void jumpToMain();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected boolean isHotLaunch() {
        return getIntent() != null && getIntent().getBooleanExtra(EXTRA_HOT_LAUNCH, false);
    }
}
