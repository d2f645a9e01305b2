/*
 * Builds its layout in code: a vertical LinearLayout with an optional Toolbar above a FrameLayout
 * that fills the rest. It then adds a WebPageFragment that takes the activity's own extras as its
 * arguments. Those extras, written by WebPageFragment.Launcher, decide whether the toolbar appears
 * and what title it shows.
 */
package com.welsalia.common.module.web;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Hosts a {@link WebPageFragment} under a title bar with the page title and a back arrow.
 */
public class WebPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, the empty Bundle shows the toolbar with an empty title, and the fragment
        // loads nothing.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!args.getBoolean(WebPageFragment.ARG_HIDE_TITLE_BAR, false)) {
            Toolbar toolbar = new Toolbar(this);
            toolbar.setTitle(args.getString(WebPageFragment.ARG_TITLE, ""));
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            // Goes through the dispatcher so the fragment's back callback can step back in the
            // page history first.
            toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
            root.addView(toolbar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout container = new FrameLayout(this);
        // A fixed framework id, so a restored fragment finds its container again.
        container.setId(android.R.id.widget_frame);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, which a new replace would throw away and reload.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), WebPageFragment.newInstance(args))
                    .commit();
        }
    }
}
