/*
 * Reads "path" and "title" from the intent and starts playback, closing at once if there is no
 * path. The screen's lifecycle and back presses are forwarded to the shared VideoPlayerManager.
 */
package com.ralveza.jalbevo.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.welsalia.comm.base.BaseActivity;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.ToastUtil;
import com.video.player.lib.manager.VideoPlayerManager;
import com.video.player.lib.view.VideoPlayerTrackView;

/**
 * Plays one video: the "path" (local file or URL) and "title" extras a works row passes in.
 */
public class VideoPlayActivity extends BaseActivity {
    private VideoPlayerTrackView mVideoPlayer;
    private String path;
    private String title;

    @Override
    protected int setLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void setView() {
        path = getIntent().getStringExtra("path");
        title = getIntent().getStringExtra("title");
        mVideoPlayer = findViewById(R.id.video_player);
        TextView titleView = findViewById(R.id.tv_title);
        // A missing title shows as empty text, and the player gets "" too.
        titleView.setText(title == null ? "" : title);
    }

    @Override
    protected void setData() {
        // An empty path shows a failure toast and closes the screen without touching the player.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showIconToast(this, R.mipmap.ic_download_failure, "视频地址为空~");
            finish();
            return;
        }
        mVideoPlayer.setGlobaEnable(true);
        mVideoPlayer.setDataSource(path, title == null ? "" : title);
        mVideoPlayer.startPlayVideo();
    }

    @Override
    protected void setClick() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared manager is resumed and paused with this screen, so playback follows the
        // activity's visibility.
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    public void onBackPressed() {
        // The player may take the press (e.g. to leave full screen) before the screen closes.
        if (VideoPlayerManager.getInstance().isBackPressed()) {
            // The screen closes only when the manager's isBackPressed returns true.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // onDestroy releases the player through the manager after the activity's own teardown.
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }
}
