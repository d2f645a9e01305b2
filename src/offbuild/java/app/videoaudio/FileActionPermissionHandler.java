/*
 * Acts on one FileBean when b is called, choosing the action by the bean's type classify value.
 * For 2222 and 1111 it acts only when access is open, the session count is positive or cIsVip
 * holds. Otherwise it starts WeChat login when no user is stored, or shows the out-of-free-uses
 * toast and launches VipFragment when the user is not VIP. For 5555 it only shows a saved-to-album
 * toast. a logs each entry of its array and shows a toast.
 */
package app.videoaudio;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welsalia.common.AccountManager;
import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.common.util.ConfigUtil;
import com.github.dfqin.grantor.c_2;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.db.FileBean;
import com.ralveza.jalbevo.fragment.vip.VipFragment;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.Utils;

import java.util.ArrayList;

import helper.ToastHelper;

/**
* 文件操作权限处理器
*/
public final class FileActionPermissionHandler implements c_2 {
    public final VideoAudioFragment.VideoActionCallback owner;
    public final FileBean fileBean;

    public FileActionPermissionHandler(VideoAudioFragment.VideoActionCallback owner, FileBean fileBean) {
        this.owner = owner;
        this.fileBean = fileBean;
    }

    @Override
    public final void b() {
        final ArrayList loginTypes;
        if (fileBean.getTypeClassify() == 2222) {
            if (ConfigUtil.isAccessOpen() || MyApplication.sessionCount > 0 || FreeTimesUtil.cIsVip(owner.fragment.getActivity())) {
                VideoAudioFragment fragment = owner.fragment;
                String path = fileBean.getPath();
                if (Utils.isNotEmpty(path)) {
                    // The removal runs on a new thread; when the path is empty it is skipped, so
                    // nothing happens even though the checks passed.
                    new Thread(() -> fragment.RemoveSaveList(path)).start();
                }
                return;
            }
            if (MyApplication.sessionCount > 0) {
                return;
            }
            if (AccountManager.getUser(owner.fragment.requireActivity()) == null) {
                loginTypes = new ArrayList();
                loginTypes.add(LoginChannel.WECHAT);
                // Only the WeChat channel is offered to the login screen.
                WeChatLoginActivity.LoginLauncher.start(owner.fragment.context, loginTypes);
                return;
            }
            if (!AccountManager.isVip(owner.fragment.context)) {
                ToastHelper.showToast(owner.fragment.context,
                        "免费次数已用尽，付费后无限次使用");
                VipFragment.Launcher.launch(this);
                return;
            } else {
                // A stored VIP user who reaches this point gets no action and no message.
                return;
            }
        } else if (fileBean.getTypeClassify() == 1111) {
            if (ConfigUtil.isAccessOpen() || MyApplication.sessionCount > 0 || FreeTimesUtil.cIsVip(owner.fragment.getActivity())) {
                // Unlike the 2222 branch, the path is passed on directly, with no emptiness check
                // and no new thread.
                VideoAudioFragment.startDownload(owner.fragment, fileBean.getPath());
                return;
            }
            if (MyApplication.sessionCount > 0) {
                return;
            }
            if (AccountManager.getUser(owner.fragment.requireActivity()) == null) {
                loginTypes = new ArrayList();
                loginTypes.add(LoginChannel.WECHAT);
                WeChatLoginActivity.LoginLauncher.start(owner.fragment.context, loginTypes);
                return;
            }
            if (!AccountManager.isVip(owner.fragment.context)) {
                ToastHelper.showToast(owner.fragment.context,
                        "免费次数已用尽，付费后无限次使用");
                VipFragment.Launcher.launch(this);
                return;
            } else {
                return;
            }
        } else if (fileBean.getTypeClassify() == 5555) {
            Toast.makeText(owner.fragment.getActivity(), "已保存至相册", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Any other type classify value is ignored.
            return;
        }
    }

    @Override
    public final void a(@NonNull String[] deniedPermissions) {
        int i = 0;
        // Each entry is logged with its index, for example "StartPermission:0 >" followed by the
        // first entry.
        while (i < deniedPermissions.length) {
            LogUtil.i("StartPermission:" + i + " >" + deniedPermissions[i]);
            i++;
        }
        Toast.makeText(owner.fragment.context, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
    }
}
