package app.videoaudio;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ralveza.jalbevo.util.KotlinUtils;

/**
* 应用更新检查回调类
*/
public final class AppUpdateCheckCallback implements KotlinUtils.CheckAppVersionCallBack {
    public final AboutFragment.CheckUpdateClickListener owner;

    public AppUpdateCheckCallback(AboutFragment.CheckUpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckResult(boolean hasUpdate) {
        Fragment fragment = owner.fragment;
        // A result that arrives after the screen is left is dropped. An available update is
        // handed to checkAppUpdate with true. Otherwise the "no update" message is posted to the
        // UI thread.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (hasUpdate) {
            KotlinUtils.INSTANCE.checkAppUpdate(activity, true);
        } else {
            activity.runOnUiThread(owner::showNoUpdate);
        }
    }
}
