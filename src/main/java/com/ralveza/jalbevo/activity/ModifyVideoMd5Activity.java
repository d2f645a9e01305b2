/*
 * Edits a video's MD5 and records the result, in one of two modes chosen by the boolean extra
 * "INTENT_IS_SECOND". In second mode the screen opens on the path passed in the intent, starts
 * playing it, writes "12345" into that file and shows the hash before and after. Saving in that
 * mode hands the work to a SaveTask thread once the VIP or session check passes. Otherwise the
 * user picks a video through VideoAlbumActivity for request 1001 and the result goes to
 * VideoMd5LoadTask; saving then inserts a WMFileEntity row, posts BUS_2 and BUS_9 and closes.
 * Lifecycle callbacks forward to the shared VideoPlayerManager and keep pageState for
 * getPageState.
 */
package com.ralveza.jalbevo.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.welsalia.common.util.KvUtil;
import com.welsalia.topon.module.common.PageState;
import com.github.dfqin.grantor.PermissionsUtil;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.ralveza.jalbevo.util.DateUtils;
import com.ralveza.jalbevo.util.FileSizeUtil;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.MD5Utils;
import com.ralveza.jalbevo.util.MyUtil;
import com.ralveza.jalbevo.util.Utils;
import com.ralveza.jalbevo.util.VideoUtils;
import com.video.player.lib.view.VideoPlayerTrackView;

import com.welsalia.topon.module.common.PageStateProvider;

import app.jalbevo.callback.ModifyVideoMd5PermissionCallback;
import app.jalbevo.callback.VideoMd5LoadTask;

import com.video.player.lib.manager.VideoPlayerManager;

import java.io.File;
import java.io.IOException;

/**
 * 修改视频MD5
 */
public class ModifyVideoMd5Activity extends BaseActivity implements PageStateProvider {
    /**
     * selectVideo uses this one array both to check and to request storage access, so the check
     * and the request always cover the same two permissions.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public RelativeLayout bottomLayout;
    public RelativeLayout selectLayout;
    public VideoPlayerTrackView videoPlayer;
    public LinearLayout saveButtonLayout;
    public TextView md5BeforeText;
    public TextView md5AfterText;
    public TextView sizeText;
    public TextView durationText;
    public TextView saveButtonText;
    public String videoPath = "";//视频文件路径
    /**
     * Set from the intent in findViews; it picks the branch in initView, in playVideo and in the
     * save listener.
     */
    public boolean isSecondMode = false;

    /**
     * Used only by the non-second save branch, to store the record of the new file.
     */
    public final WaterMarkFileRepository fileRepository = new WaterMarkFileRepository();

    @Override
    public final void findViews() {
        videoPlayer = findViewById(R.id.video_player);
        bottomLayout = findViewById(R.id.rl_bottom);
        selectLayout = findViewById(R.id.rl_select);
        saveButtonLayout = findViewById(R.id.ll_btn_save);
        md5BeforeText = findViewById(R.id.tv_before_md5);
        md5AfterText = findViewById(R.id.tv_after_md5);
        sizeText = findViewById(R.id.tv_show_size);
        durationText = findViewById(R.id.tv_show_duration);
        saveButtonText = findViewById(R.id.tv_btn_name);


        isSecondMode = getIntent().getBooleanExtra("INTENT_IS_SECOND", false);//是否为二次视频MD5处理
        // getStringExtra returns null when the extra is absent, which replaces the "" default, so
        // code reading videoPath must allow for null.
        videoPath = getIntent().getStringExtra("INTENT_VIDEO_PATH_MD5");//视频所在的路径
    }

    @Override
    public final void initListener() {
        //返回
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        //选择视频
        selectLayout.setOnClickListener(v -> selectVideo());
        //保存视频
        saveButtonLayout.setOnClickListener(v -> {
            // Second mode saves through a background SaveTask. The other mode only records the
            // current videoPath in the repository and does not touch the file.
            if (isSecondMode) {

                // Saving goes ahead when FreeTimesUtil reports VIP or the application-wide
                // sessionCount is above zero; with sessionCount 0 and no VIP, no save is started.
                if (FreeTimesUtil.cIsVip(mActivity) || MyApplication.sessionCount > 0) {
                    //判断是否为空
                    if (Utils.isNotEmpty(videoPath)) {
                        // The thread is started without keeping a reference to it; the task
                        // receives this activity and 18.
                        new Thread(new SaveTask(ModifyVideoMd5Activity.this, 18)).start(); //打开线程保存视频
                    }
                } else {
                    KvUtil.getBoolean("is_show_dialog");
                }

            } else {
                //视频名称
                String name = "修改MD5_" + VideoUtils.getVideoFileName(videoPath);
                //文件所在路径
                String path = videoPath;
                //视频对象
                WMFileEntity fileBean = new WMFileEntity(name,
                        path,
                        FileSizeUtil.getAutoFileOrFilesSize(path),
                        DateUtils.getFormatTime(System.currentTimeMillis()),
                        0, 2222);
                //插入数据库
                fileRepository.insertFileBean(fileBean);
                //发送刷新通知
                EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.BUS_2));
                //发送刷新通知
                EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.BUS_9));
                //关闭当前页面
                finish();
            }

        });
    }

    @Override
    public final void initData() {
        initView();
    }

    public final void initView() {
        // Only second mode loads a video at start. First mode shows the picker area and hides the
        // player and bottom bar until a choice comes back.
        if (isSecondMode) {
            playVideo(videoPath, " ");//播放视频
            // The old hash is read before the write and the new one after it, so this order
            // matters. Each time the screen opens on the same path it writes to that file again.
            try {
                File file = new File(videoPath);
                String oldMD5 = MD5Utils.getFileMD5(file);
                //向文件末尾追加内容以改变MD5
                MD5Utils.writeToFile(file, "12345", true);
                //获取修改后的MD5
                String newMD5 = MD5Utils.getFileMD5(file);
                // The views switch to the result layout only when the new hash is non-empty. If
                // reading or writing throws, the catch prints the trace and the layout stays as
                // inflated.
                if (Utils.isNotEmpty(newMD5)) {
                    selectLayout.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    md5BeforeText.setVisibility(View.VISIBLE);
                    md5AfterText.setVisibility(View.VISIBLE);
                    saveButtonText.setText("保存视频");
                    md5BeforeText.setText("原MD5：" + oldMD5);
                    md5AfterText.setText("修改后：" + newMD5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selectLayout.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_modify_video_md5;
    }

    //选择本地视频
    private void selectVideo() {
        // With permission granted, the album opens for request code 1001, which onActivityResult
        // matches.
        if (PermissionsUtil.hasPermission(mActivity, STORAGE_PERMISSIONS)) {
            Intent intent = new Intent(mActivity, VideoAlbumActivity.class);
            startActivityForResult(intent, 1001);
        } else {
            // When MyUtil reports an earlier refusal under the "READ_WRITE" key, only a toast is
            // shown and no request is made. Otherwise the request goes through
            // ModifyVideoMd5PermissionCallback.
            if (MyUtil.checkIsRefuse(this, "READ_WRITE", "READ_WRITE")) {
                Toast.makeText(this, "您已拒绝授权，无法使用该功能，若仍要使用，请到设置中手动开启\"读写存储\"权限~!", Toast.LENGTH_SHORT).show();
            } else {
                PermissionsUtil.requestPermission(mActivity, new ModifyVideoMd5PermissionCallback(this), STORAGE_PERMISSIONS);
            }
        }
    }

    //播放视频
    public final void playVideo(String videoPath, String title) {
        videoPlayer.setGlobaEnable(true);
        // In second mode the videoPath field is played and the argument is ignored. initView
        // passes that same field, so both branches agree on that path.
        if (isSecondMode) {
            videoPlayer.setDataSource(this.videoPath, title);
        } else {
            videoPlayer.setDataSource(videoPath, title);
        }
        //开始播放
        videoPlayer.startPlayVideo();

        // Looping is turned off on the shared manager after playback starts, so a video plays once
        // and stops.
        VideoPlayerManager.getInstance().setLoop(false);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择视频的页面回调
        if (requestCode == 1001) {
            // A cancelled pick (any result other than RESULT_OK) or a null Intent leaves the
            // screen unchanged.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                //获取我们选择的数据
                String videoTitle = data.getExtras().getString("title");
                String videoPath = data.getExtras().getString("path");
                // getLong returns 0 for a missing key, so a result without size or duration yields
                // 0, boxed into a Long.
                Long videoSize = data.getExtras().getLong("size");
                Long videoDuration = data.getExtras().getLong("duration");
                // runOnUiThread runs the task at once here, because onActivityResult already runs
                // on the main thread.
                runOnUiThread(new VideoMd5LoadTask(this, videoTitle, videoPath, videoSize, videoDuration));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back only leaves the screen when the player reports true. Otherwise the press is
        // consumed.
        if (VideoPlayerManager.getInstance().isBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Releases the singleton player after the activity's own teardown.
        VideoPlayerManager.getInstance().onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The state becomes BACKGROUND before the player pauses, and FOREGROUND only after it
        // resumes, so getPageState never reports foreground while the player is paused.
        pageState = PageState.BACKGROUND;
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        VideoPlayerManager.getInstance().onResume();
        pageState = PageState.FOREGROUND;
    }


    /**
     * Starts as FOREGROUND, so getPageState reports foreground even before the first onResume.
     */
    public PageState pageState = PageState.FOREGROUND;

    @NonNull
    @Override
    public final PageState getPageState() {
        return pageState;
    }
}
