/*
 * When b is called, it either schedules the download-success prompt or sends the user to login or
 * payment. The prompt path is taken when access is open, the session count is positive or cIsVip
 * holds. Otherwise a missing user goes to WeChat login, and a user who is not VIP sees the
 * out-of-free-uses toast and VipFragment. a only shows a toast.
 */
package app.videoaudio;

import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welsalia.common.AccountManager;
import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.common.util.ConfigUtil;
import com.github.dfqin.grantor.c_2;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.fragment.vip.VipFragment;
import com.ralveza.jalbevo.util.FreeTimesUtil;

import java.util.ArrayList;

import helper.ToastHelper;

/**
* VIP权限处理器
*/
public final class VipPermissionHandler implements c_2 {
    public final VideoAudioFragment.VideoActionCallback owner;
    
    public VipPermissionHandler(VideoAudioFragment.VideoActionCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void b() {
        // The prompt is posted through a Handler created on the calling thread's looper, so
        // DownloadSuccessTask runs on that thread about one second later.
        if (!ConfigUtil.isAccessOpen()
                && MyApplication.sessionCount <= 0
                && !FreeTimesUtil.cIsVip(owner.fragment.getActivity())) {
            // 检查会话次数
            if (MyApplication.sessionCount <= 0) {
                final ArrayList loginTypes;
                // A stored user whom AccountManager reports as VIP matches neither branch, and
                // nothing happens.
                if (AccountManager.getUser(owner.fragment.requireActivity()) == null) {
                    loginTypes = new ArrayList();
                    loginTypes.add(LoginChannel.WECHAT);
                    WeChatLoginActivity.LoginLauncher.start(owner.fragment.context, loginTypes);
                } else if (!AccountManager.isVip(owner.fragment.context)) {
                    ToastHelper.showToast(owner.fragment.context,
                            "免费次数已用尽，付费后无限次使用");
                    VipFragment.Launcher.launch(this);
                }
            }
        } else {
            // 延迟提示下载成功
            new Handler().postDelayed(new DownloadSuccessTask(owner.fragment), 1000L);
        }
    }
    
    @Override
    public final void a(@NonNull String[] deniedPermissions) {
        Toast.makeText(owner.fragment.context, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
    }
}
