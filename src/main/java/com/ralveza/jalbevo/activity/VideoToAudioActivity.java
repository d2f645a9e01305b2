/*
 * Screen that lets the user pick a video, preview it, and extract its audio track into the
 * configured audio folder. Tapping the select area checks storage permissions and then opens
 * VideoAlbumActivity, possibly via the all-files-access settings page first. The picked title,
 * path, size and duration come back through onActivityResult and are handed to
 * VideoToAudioLoadTask. Saving shows a blocking progress dialog and starts HAEAudioExpansion
 * extraction, reporting to AudioExtractListener. The shared VideoPlayerManager and any running
 * extraction follow this activity's lifecycle.
 */
package com.ralveza.jalbevo.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.comm.base.BaseActivity;
import com.github.dfqin.grantor.PermissionsUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;
import com.video.player.lib.view.VideoPlayerTrackView;

import com.video.player.lib.manager.VideoPlayerManager;

import app.dialog.BaseDialog;
import app.dialog.DownloadDialog;

import app.jalbevo.callback.AudioExtractListener;
import app.jalbevo.callback.VideoToAudioLoadTask;
import app.jalbevo.callback.VideoToAudioPermissionCallback;

/**
 * Fields are public and mutable so that the callback objects given this activity can read and
 * update its state.
 */
public class VideoToAudioActivity extends BaseActivity {
    public TextView sizeText, durationText;
    public LinearLayout saveLayout;
    public VideoPlayerTrackView videoPlayer;
    public RelativeLayout selectLayout;
    /**
     * Stays empty until a video is picked, and startAudioExtraction refuses to run while it is
     * empty.
     */
    public String videoPath = "";//文件地址
    /**
     * Reassigned on every extraction, so it always names the latest output file.
     */
    public String audioFileName = "";//音频文件名称
    /**
     * Read and write access are checked and requested together, so both must be granted before
     * picking or extracting.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Created lazily on the first extraction and reused for later ones.
     */
    public DownloadDialog downloadDialog = null;
    public RelativeLayout bottomLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_video_to_audio;
    }

    @Override
    public final void initViews() {
        videoPlayer = findViewById(R.id.video_player);
        bottomLayout = findViewById(R.id.rl_bottom);
        selectLayout = findViewById(R.id.rl_select);
        saveLayout = findViewById(R.id.ll_btn_save);
        sizeText = findViewById(R.id.tv_show_size);
        durationText = findViewById(R.id.tv_show_duration);
    }

    @Override
    public final void setListeners() {
        findViewById(R.id.img_back).setOnClickListener(view -> VideoToAudioActivity.this.finish());
        selectLayout.setOnClickListener(view -> {
            if (PermissionsUtil.hasPermission(activity, PERMISSIONS)) {
                openVideoAlbum();
            } else {
                // Without permission the album is not opened here; what happens after the user
                // answers is up to VideoToAudioPermissionCallback.
                PermissionsUtil.requestPermission(activity, new VideoToAudioPermissionCallback(this), PERMISSIONS
                );
            }
        });
        saveLayout.setOnClickListener(view -> {
            if (PermissionsUtil.hasPermission(activity, PERMISSIONS)) {
                startAudioExtraction(this);
            } else {
                // Only permissionGranted starts extraction; permissionDenied does nothing here.
                PermissionsUtil.requestPermission(activity, new PermissionListener() {
                    @Override
                    public final void permissionDenied(@NonNull String[] permissions) {
                        // 读取相册权限拒绝
                    }

                    @Override
                    public final void permissionGranted(@NonNull String[] grantedPermissions) {
                        startAudioExtraction(VideoToAudioActivity.this);
                    }
                }, PERMISSIONS);
            }
        });
    }

    /**
     * 开始提取音频文件
     */
    public static void startAudioExtraction(VideoToAudioActivity videoToAudioActivity) {
        // Static and given the activity explicitly, so the permission callback's anonymous
        // listener can call it.
        if (Utils.isNotEmpty(videoToAudioActivity.videoPath)) {
            String audioExtractStorageDirectory = Config.getAudioExtractStorageDirectory();
            // The file name is rebuilt from the fixed prefix on each run, so repeated extractions
            // do not reuse the previous name.
            videoToAudioActivity.audioFileName = AudioFileName.withTime(new StringBuilder("视频提取音频_"));
            if (videoToAudioActivity.downloadDialog == null) {
                videoToAudioActivity.downloadDialog = DownloadDialog.newInstance("提取中...");
            }
            BaseDialog dialog = videoToAudioActivity.downloadDialog;
            // The dialog sits 70 dp in from each side and cannot be cancelled by the user once
            // shown.
            dialog.horizontalMarginDp = 70;
            dialog.cancelable = false;
            dialog.show(videoToAudioActivity.getSupportFragmentManager());
            // Output goes to the configured extraction directory under audioFileName, and progress
            // and results go to AudioExtractListener.
            HAEAudioExpansion.getInstance().extractAudio(videoToAudioActivity.activity, videoToAudioActivity.videoPath, audioExtractStorageDirectory, videoToAudioActivity.audioFileName, new AudioExtractListener(videoToAudioActivity));
        } else {
            ToastUtil.showIconToast(videoToAudioActivity.activity, R.mipmap.ic_download_failure, "请先选择视频文件~");
        }
    }

    public final void openVideoAlbum() {
        // 打开视频列表界面
        Intent intent;
        int requestCode;
        // On Android 11 and later the album opens only once the app has all-files access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // 没有权限，跳转到权限设置界面
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package URI opens this app's own entry in the all-files-access settings.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Request code 2001 marks the settings round trip, and onActivityResult acts only
                // on 1001.
                requestCode = 2001;
            } else {
                intent = new Intent(activity, VideoAlbumActivity.class);
                requestCode = 1001;
            }
        } else {
            intent = new Intent(activity, VideoAlbumActivity.class);
            requestCode = 1001;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current video and views unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String fileName = data.getExtras().getString("title");
            String filePath = data.getExtras().getString("path");
            // Bundle.getLong returns 0 for a missing key, so an absent duration or size arrives as
            // 0.
            Long duration = data.getExtras().getLong("duration");
            Long size = data.getExtras().getLong("size");
            // onActivityResult already runs on the main thread, so runOnUiThread runs the task at
            // once.
            runOnUiThread(new VideoToAudioLoadTask(this, fileName, filePath, size, duration));
        }
    }

    //显示视频选择区域，隐藏播放器和底部栏
    @Override
    public final void showSelectPanel() {
        selectLayout.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        // Any extraction still running is cancelled so it does not outlive the screen.
        HAEAudioExpansion.getInstance().cancelExtractAudio();
        VideoPlayerManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back closes the screen only when the player allows it.
        if (VideoPlayerManager.getInstance().isBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }
}
