/*
 * Updates the about screen's version area from one check result. When hasNewVersion is true the
 * badge is shown and the text says a new version exists; otherwise the badge is set to GONE and
 * the text says the app is up to date. AppVersionCheckCallback posts it to the UI thread.
 */
package app.videoaudio;

import android.view.View;
import android.widget.TextView;

/**
* 更新版本文字显示任务
*/
public final class UpdateVersionTextTask implements Runnable {
    public final AboutFragment fragment;
    public final boolean hasNewVersion;
    
    public UpdateVersionTextTask(AboutFragment fragment, boolean hasNewVersion) {
        this.fragment = fragment;
        this.hasNewVersion = hasNewVersion;
    }
    
    @Override
    public final void run() {
        TextView versionText;
        String text;
        if (hasNewVersion) {
            fragment.updateBadge.setVisibility(View.VISIBLE);
            versionText = fragment.versionText;
            text = "有新版本可用";
        } else {
            fragment.updateBadge.setVisibility(View.GONE);
            versionText = fragment.versionText;
            text = "已是最新版本";
        }
        versionText.setText(text);
    }
}
