/*
 * Splash screen for the offbuild variant. When the base class calls navigateToMain, it opens
 * MainActivity unless the inherited skipMain flag is set. It always finishes itself, and runs
 * ActivityInitializer once the base onCreate is done.
 */
package com.ralveza.jalbevo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.common.module.BaseWelcomeActivity;
import com.ralveza.jalbevo.R;

import init.ActivityInitializer;

public class WelcomeActivity extends BaseWelcomeActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @NonNull
    @Override
    public final void initData() {

    }

    @Override
    public final void navigateToMain() {
        // With skipMain set, the welcome screen simply closes without launching MainActivity.
        if (!skipMain) {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        }
        finish();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the base activity's setup is in place first.
        ActivityInitializer.init(this);
    }
}
