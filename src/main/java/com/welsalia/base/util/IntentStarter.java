/*
 * Launches an activity with accumulated flags, choosing the Fragment, Activity or Context call
 * from the source's type. Only null is rejected at create; other unsuitable objects fail when
 * startActivity runs.
 */
package com.welsalia.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Starts an activity from whatever the caller holds: an Activity, a Fragment or any Context.
 * A plain (non-activity) Context gets FLAG_ACTIVITY_NEW_TASK added, as Android requires.
 */
public final class IntentStarter {

    private final Object source;
    /**
     * Starts at 0, so an Intent gets no extra flags unless flags() was called.
     */
    private int flags;

    private IntentStarter(Object source) {
        this.source = source;
    }

    /**
     * Only null is refused here; any other non-Fragment, non-Context object is rejected later in
     * startActivity.
     */
    public static IntentStarter create(Object any) {
        if (any == null) {
            throw new IllegalArgumentException("IntentStarter needs an Activity, Fragment or Context");
        }
        return new IntentStarter(any);
    }

    /**
     * Adds intent flags; repeated calls combine them.
     */
    public IntentStarter flags(int flags) {
        this.flags |= flags;
        return this;
    }

    public void startActivity(Class<? extends Activity> cls) {
        if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            Intent intent = new Intent(fragment.requireContext(), cls);
            intent.addFlags(flags);
            fragment.startActivity(intent);
        } else if (source instanceof Activity) {
            Activity activity = (Activity) source;
            Intent intent = new Intent(activity, cls);
            intent.addFlags(flags);
            activity.startActivity(intent);
        } else if (source instanceof Context) {
            Context context = (Context) source;
            // Each call builds a new Intent, so startActivity can be called more than once without
            // carrying state over.
            Intent intent = new Intent(context, cls);
            intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            throw new IllegalArgumentException("Cannot start an activity from " + source.getClass().getName());
        }
    }
}
