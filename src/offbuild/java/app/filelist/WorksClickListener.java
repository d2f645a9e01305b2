/*
 * Turns a click on a works-list row into an action. It takes the holder's adapter callback and
 * current layout position, fetches the FileBean there, and then branches on the fragment's
 * fileType, the clicked view id and the item's type code. A row click opens a viewer activity. A
 * share click is gated first by the fragment's permissions, then by VIP status,
 * MyApplication.sessionCount, FreeTimesUtil.cIsVip, login and paid status before a download or
 * save step runs. The adapter's callback must be a VideoAudioFragment.VideoActionCallback, since
 * it is cast without a check.
 */
package app.filelist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.toast.ToastHelper;
import app.videoaudio.DownloadSuccessTask;
import app.videoaudio.FileActionPermissionHandler;
import app.videoaudio.VideoAudioFragment;
import app.videoaudio.VipPermissionHandler;

import com.welsalia.common.AccountHelper;
import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.common.util.VipStatus;
import com.github.dfqin.grantor.PermissionsUtil;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.AnalysisVideoActivity;
import com.ralveza.jalbevo.activity.ModifyVideoMd5Activity;
import com.ralveza.jalbevo.activity.ToAudioResultActivity;
import com.ralveza.jalbevo.activity.VideoPlayActivity;
import com.ralveza.jalbevo.db.FileBean;
import com.ralveza.jalbevo.fragment.vip.VipFragment;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.Utils;

import java.util.ArrayList;

/**
 * ItemViewHolder creates one instance per wired child view, all sharing the same holder.
 */
public final class WorksClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public WorksClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        ItemViewHolder itemViewHolder = this.holder;
        BaseRecyclerAdapter baseRecyclerAdapter = itemViewHolder.adapter;
        BaseRecyclerAdapter.ItemClickCallback clickCallback = baseRecyclerAdapter.clickCallback;
        // With no callback registered on the adapter, clicks do nothing.
        if (clickCallback != null) {
            int layoutPosition = itemViewHolder.getLayoutPosition();
            baseRecyclerAdapter.getClass();
            // A negative layout position, such as NO_POSITION while the row is being removed,
            // ignores the click.
            if (layoutPosition < 0) {
                return;
            }
            // Re-reads the position, which is already known to be nonnegative because of the check
            // above.
            int layoutPosition2 = layoutPosition >= 0 ? itemViewHolder.getLayoutPosition() : 0;
            VideoAudioFragment.VideoActionCallback callback = (VideoAudioFragment.VideoActionCallback) clickCallback;
            FileBean item = (FileBean) baseRecyclerAdapter.getItem(layoutPosition2);
            // A null item at that position ends the click with no action.
            if (item == null) {
                return;
            }
            VideoAudioFragment fragment = callback.fragment;
            // 0: video works, otherwise audio works
            switch (fragment.fileType) {
                case 0:
                    // Every row-click branch below returns, so a row click never reaches the share
                    // handling.
                    if (view.getId() == R.id.item_works) {
                        // Type 2222 opens ModifyVideoMd5Activity with INTENT_IS_SECOND set to true
                        // and the item's path.
                        if (item.getTypeClassify() == 2222) {
                            Intent intent = new Intent(fragment.mContext, ModifyVideoMd5Activity.class);
                            intent.putExtra("INTENT_IS_SECOND", true);
                            intent.putExtra("INTENT_VIDEO_PATH_MD5", item.getPath());
                            fragment.startActivity(intent);
                            return;
                        }
                        // Only types 1111 and 5555 go further; any other type code ignores the row
                        // click.
                        if (item.getTypeClassify() != 1111) {
                            if (item.getTypeClassify() != 5555) {
                                return;
                            }
                            Intent intent2 = new Intent(fragment.mContext, VideoPlayActivity.class);
                            intent2.putExtra("path", item.getPath());
                            intent2.putExtra("title", item.getName());
                            fragment.startActivity(intent2);
                            return;
                        } else {
                            // For type 1111, a cIsVip user gets AnalysisVideoActivity with the
                            // stored JSON result. Anyone else gets plain playback plus a toast.
                            if (FreeTimesUtil.cIsVip(fragment.getActivity())) {
                                Intent intent3 = new Intent(fragment.mContext, AnalysisVideoActivity.class);
                                intent3.putExtra("INTENT_JSON_RESULT", item.getResult());
                                fragment.startActivity(intent3);
                                return;
                            }
                            Intent intent4 = new Intent(fragment.mContext, VideoPlayActivity.class);
                            intent4.putExtra("path", item.getPath());
                            intent4.putExtra("title", item.getName());
                            fragment.startActivity(intent4);
                            Toast.makeText(fragment.getActivity(), "尊享版可享受去水印更多功能~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Apart from the row itself, only the share layout is handled in the video
                    // case.
                    if (view.getId() != R.id.layout_handle_share) {
                        return;
                    }
                    context = fragment.mContext;
                    // Without the permissions, the request gets a handler holding the callback and
                    // the item, and this click ends without sharing.
                    if (!PermissionsUtil.hasPermission(context, VideoAudioFragment.PERMISSIONS)) {
                        PermissionsUtil.requestPermission(fragment.mContext, new FileActionPermissionHandler(callback, item), VideoAudioFragment.PERMISSIONS);
                        return;
                    }
                    // The type order here differs from the row click. 2222 falls through to the
                    // gate at the bottom, 1111 goes to the download gate, and 5555 only shows a
                    // toast.
                    if (item.getTypeClassify() != 2222) {
                        if (item.getTypeClassify() != 1111) {
                            if (item.getTypeClassify() != 5555) {
                                return;
                            }
                            Toast.makeText(fragment.getActivity(), "已保存至相册", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        VipStatus.instance.getClass();
                        // The gate applies only when the user is not VIP and sessionCount is at
                        // most 0. With sessionCount 3, or when isVip() is true, control skips
                        // straight to startDownload.
                        if (!VipStatus.isVip() && MyApplication.sessionCount <= 0) {
                            // A cIsVip result still allows the download inside the gate.
                            if (FreeTimesUtil.cIsVip(fragment.getActivity())) {
                                VideoAudioFragment.startDownload(fragment, item.getPath());
                                return;
                            }
                            if (MyApplication.sessionCount <= 0) {
                                AccountHelper accountHelper = AccountHelper.instance;
                                FragmentActivity requireActivity = fragment.requireActivity();
                                accountHelper.getClass();
                                // With no stored user info, the login screen opens with a single
                                // login channel, and nothing is downloaded.
                                if (AccountHelper.getUserInfo(requireActivity) == null) {
                                    ArrayList<LoginChannel> channels = new ArrayList<>();
                                    channels.add(LoginChannel.WECHAT);
                                    WeChatLoginActivity.LoginLauncher.start(fragment.mContext, channels);
                                    return;
                                }
                                // A logged-in unpaid user gets a toast and the VIP screen.
                                // Example: isVip false, sessionCount 0, cIsVip false, user info
                                // present, isPaidUser false leads here.
                                if (!AccountHelper.isPaidUser(fragment.mContext)) {
                                    ToastHelper.showMessage(fragment.mContext, "免费次数已用尽，付费后无限次使用");
                                    VipFragment.Launcher.launch(callback);
                                    return;
                                }
                                // A logged-in paid user who fails every other check gets no action
                                // at all.
                                return;
                            }
                            return;
                        }
                        VideoAudioFragment.startDownload(fragment, item.getPath());
                        return;
                    }
                    VipStatus.instance.getClass();
                    // For type 2222, the gate applies only when all three checks fail. Passing any
                    // one of them lets the path step run.
                    if (!VipStatus.isVip() && MyApplication.sessionCount <= 0
                            && !FreeTimesUtil.cIsVip(fragment.getActivity())) {
                        if (MyApplication.sessionCount <= 0) {
                            AccountHelper accountHelper2 = AccountHelper.instance;
                            FragmentActivity requireActivity2 = fragment.requireActivity();
                            accountHelper2.getClass();
                            if (AccountHelper.getUserInfo(requireActivity2) == null) {
                                ArrayList<LoginChannel> channels2 = new ArrayList<>();
                                channels2.add(LoginChannel.WECHAT);
                                WeChatLoginActivity.LoginLauncher.start(fragment.mContext, channels2);
                                return;
                            }
                            if (!AccountHelper.isPaidUser(fragment.mContext)) {
                                ToastHelper.showMessage(fragment.mContext, "免费次数已用尽，付费后无限次使用");
                                VipFragment.Launcher.launch(callback);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    String path = item.getPath();
                    // The background task starts only for a non-empty path, and it runs on a fresh
                    // thread off the UI thread.
                    if (Utils.isNotEmpty(path)) {
                        new Thread(new androidx.constraintlayout.motion.widget.a_2(10, fragment, path)).start();
                    }
                    return;
                default:
                    // In the audio case, only type codes 4444 and 3333 respond to either click
                    // target.
                    if (view.getId() == R.id.item_works) {
                        if (item.getTypeClassify() != 4444 && item.getTypeClassify() != 3333) {
                            return;
                        }
                        // The audio result screen receives type 0 along with the item's path, name
                        // and time.
                        Intent intent5 = new Intent(fragment.mContext, ToAudioResultActivity.class);
                        intent5.putExtra("INTENT_AUDIO_PATH", item.getPath());
                        intent5.putExtra("INTENT_AUDIO_NAME", item.getName());
                        intent5.putExtra("INTENT_AUDIO_TYPE", 0);
                        intent5.putExtra("INTENT_AUDIO_TIME", item.getTime());
                        fragment.startActivity(intent5);
                        return;
                    }
                    // Other views, or other type codes, are ignored on the share path.
                    if (view.getId() != R.id.layout_handle_share
                            || item.getTypeClassify() != 4444 && item.getTypeClassify() != 3333) {
                        return;
                    }
                    context = fragment.mContext;
                    if (!PermissionsUtil.hasPermission(context, VideoAudioFragment.PERMISSIONS)) {
                        // This permission handler gets only the callback, not the item, and the
                        // click ends here.
                        PermissionsUtil.requestPermission(fragment.mContext, new VipPermissionHandler(callback), VideoAudioFragment.PERMISSIONS);
                        return;
                    } else {
                        VipStatus.instance.getClass();
                        // Same VIP, sessionCount and login gating as the video download, but the
                        // allowed outcome is a delayed DownloadSuccessTask instead of
                        // startDownload.
                        if (!VipStatus.isVip() && MyApplication.sessionCount <= 0) {
                            if (FreeTimesUtil.cIsVip(fragment.getActivity())) {
                                // new Handler() binds to the looper of the clicking thread, so the
                                // task runs on that thread after 1000 ms.
                                new Handler().postDelayed(new DownloadSuccessTask(fragment), 1000L);
                                return;
                            }
                            if (MyApplication.sessionCount <= 0) {
                                AccountHelper accountHelper3 = AccountHelper.instance;
                                FragmentActivity requireActivity3 = fragment.requireActivity();
                                accountHelper3.getClass();
                                if (AccountHelper.getUserInfo(requireActivity3) == null) {
                                    ArrayList<LoginChannel> channels3 = new ArrayList<>();
                                    channels3.add(LoginChannel.WECHAT);
                                    WeChatLoginActivity.LoginLauncher.start(fragment.mContext, channels3);
                                    return;
                                }
                                if (!AccountHelper.isPaidUser(fragment.mContext)) {
                                    ToastHelper.showMessage(fragment.mContext, "免费次数已用尽，付费后无限次使用");
                                    // Here too, an unpaid logged-in user is sent to the VIP
                                    // screen, while a paid user gets no action.
                                    VipFragment.Launcher.launch(callback);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // A VIP user, or sessionCount above 0, reaches this point without any
                        // login check.
                        new Handler().postDelayed(new DownloadSuccessTask(fragment), 1000L);
                        return;
                    }
            }
        }
    }
}
