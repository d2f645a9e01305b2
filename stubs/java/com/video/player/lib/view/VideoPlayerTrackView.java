// Stand-in for the video player library com.video.player.lib (VideoPlayerTrackView): a
// FrameLayout with a TextureView that shows what VideoPlayerManager's MediaPlayer plays.
package com.video.player.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.video.player.lib.manager.VideoPlayerManager;

/**
 * Video view: the picture fills the view keeping the video's aspect ratio, the title shows at
 * the top, and a tap pauses, resumes or replays.
 */
public class VideoPlayerTrackView extends FrameLayout {

    private final TextureView mTextureView;
    private final TextView mTitleView;
    private final TextView mStateView;
    private Surface mSurface;
    private String mDataSource;
    private boolean mGlobaEnable;
    private int mVideoWidth;
    private int mVideoHeight;

    public VideoPlayerTrackView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerTrackView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerTrackView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (isCurrent()) {
                    VideoPlayerManager.getInstance().setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                if (isCurrent()) {
                    VideoPlayerManager.getInstance().setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mTitleView.setShadowLayer(2, 1, 1, Color.BLACK);
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStateView = new TextView(context);
        mStateView.setTextColor(Color.WHITE);
        mStateView.setTextSize(28);
        mStateView.setShadowLayer(2, 1, 1, Color.BLACK);
        mStateView.setVisibility(GONE);
        addView(mStateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(v -> {
            if (isCurrent()) {
                VideoPlayerManager.getInstance().playOrPause();
            } else if (mDataSource != null) {
                startPlayVideo();
            }
        });
    }

    /** Whether the player may go on in a global (floating) window; this stand-in has none. */
    public void setGlobaEnable(boolean enable) {
        mGlobaEnable = enable;
    }

    public boolean isGlobaEnable() {
        return mGlobaEnable;
    }

    /** Sets what to play (file path, content:// or http(s) URL) and the title shown on top. */
    public void setDataSource(String dataSource, String title) {
        mDataSource = dataSource;
        mTitleView.setText(title == null ? "" : title);
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void startPlayVideo() {
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        manager.startVideoPlayer(mDataSource, this);
        if (mSurface != null) {
            manager.setSurface(mSurface);
        }
    }

    private boolean isCurrent() {
        return mDataSource != null && mDataSource.equals(VideoPlayerManager.getInstance().getDataSource());
    }

    /** Called by VideoPlayerManager when the playback state changes. */
    public void onPlayerStateChanged(int state) {
        switch (state) {
            case VideoPlayerManager.STATE_PREPARE:
                mStateView.setText("加载中...");
                mStateView.setTextSize(16);
                mStateView.setVisibility(VISIBLE);
                break;
            case VideoPlayerManager.STATE_PAUSE:
            case VideoPlayerManager.STATE_COMPLETION:
            case VideoPlayerManager.STATE_RESET:
                mStateView.setText("\u25B6");
                mStateView.setTextSize(40);
                mStateView.setVisibility(VISIBLE);
                break;
            case VideoPlayerManager.STATE_ERROR:
                mStateView.setText("播放失败，点击重试");
                mStateView.setTextSize(16);
                mStateView.setVisibility(VISIBLE);
                break;
            default:
                mStateView.setVisibility(GONE);
                break;
        }
    }

    /** Called by VideoPlayerManager with the video's size: the picture keeps its aspect ratio. */
    public void onVideoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        fitTexture(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTexture(w, h);
    }

    private void fitTexture(int viewWidth, int viewHeight) {
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int width = viewWidth;
        int height = (int) ((long) viewWidth * mVideoHeight / mVideoWidth);
        if (height > viewHeight) {
            height = viewHeight;
            width = (int) ((long) viewHeight * mVideoWidth / mVideoHeight);
        }
        final LayoutParams params = new LayoutParams(width, height, Gravity.CENTER);
        post(() -> mTextureView.setLayoutParams(params));
    }
}
