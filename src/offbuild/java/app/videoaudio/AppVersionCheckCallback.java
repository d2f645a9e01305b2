package app.videoaudio;

import android.app.Activity;

import com.ralveza.jalbevo.util.KotlinUtils;

/**
* 版本更新检查回调
*/
public final class AppVersionCheckCallback implements KotlinUtils.CheckAppVersionCallBack {
    public final AboutFragment fragment;

    public AppVersionCheckCallback(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckResult(boolean hasNewVersion) {
        // The check result comes through a callback, so the view update is posted to the UI
        // thread. A result that arrives after the screen is left is dropped.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UpdateVersionTextTask(fragment, hasNewVersion));
        }
    }
}
