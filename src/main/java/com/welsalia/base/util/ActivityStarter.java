/*
 * Collects a request code, flags and string-list extras into one Intent; start then picks how to
 * launch from the source's type.
 */
package com.welsalia.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an activity from whatever the caller holds: a Fragment or an Activity (for a result when
 * a request code is set) or any other Context (as a new task).
 * <pre>ActivityStarter.from(any).requestCode(1102).extras("key", list).start(Target.class)</pre>
 */
public class ActivityStarter {

    private final Object source;
    private final Intent intent = new Intent();
    /**
     * -1 means no result is wanted; any code of 0 or more uses startActivityForResult.
     */
    private int requestCode = -1;

    private ActivityStarter(Object source) {
        this.source = source;
    }

    public static ActivityStarter from(Object any) {
        // null fails both instanceof checks, so from(null) throws here rather than later in start.
        if (!(any instanceof Fragment) && !(any instanceof Context)) {
            throw new IllegalArgumentException("cannot start an activity from " + any);
        }
        return new ActivityStarter(any);
    }

    public ActivityStarter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ActivityStarter flags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public ActivityStarter extras(String key, List<String> values) {
        // Copied into a new ArrayList because the extra needs that type; a null list throws here.
        intent.putStringArrayListExtra(key, new ArrayList<>(values));
        return this;
    }

    public void start(Class<? extends Activity> target) {
        // Activity must be tested before the plain Context branch, since every Activity is a
        // Context.
        if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            // requireContext throws if the fragment is not attached.
            intent.setClass(fragment.requireContext(), target);
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        } else if (source instanceof Activity) {
            Activity activity = (Activity) source;
            intent.setClass(activity, target);
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            // Here the request code is ignored: a non-activity Context cannot receive a result.
            Context context = (Context) source;
            intent.setClass(context, target);
            // The Intent is a field, so a second start call reuses it with this flag and earlier
            // extras still set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
