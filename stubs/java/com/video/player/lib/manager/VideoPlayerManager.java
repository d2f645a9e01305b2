// Stand-in for the video player library com.video.player.lib (VideoPlayerManager): one app-wide
// android.media.MediaPlayer that plays the source of the current VideoPlayerTrackView.
package com.video.player.lib.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.video.player.lib.view.VideoPlayerTrackView;

/**
 * Owns the single MediaPlayer. A {@link VideoPlayerTrackView} hands it a source and a surface;
 * the screens forward their lifecycle (onResume / onPause / onDestroy) to it.
 */
public class VideoPlayerManager {

    private static final String TAG = "VideoPlayerManager";

    public static final int STATE_RESET = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_PLAY = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETION = 4;
    public static final int STATE_ERROR = 5;

    private static volatile VideoPlayerManager sInstance;

    private MediaPlayer mMediaPlayer;
    private VideoPlayerTrackView mPlayerView;
    private Surface mSurface;
    private String mDataSource;
    private boolean mLoop;
    private boolean mPausedByLifecycle;
    private int mState = STATE_RESET;

    public static VideoPlayerManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoPlayerManager();
                }
            }
        }
        return sInstance;
    }

    private VideoPlayerManager() {
    }

    /** Whether the current video starts again when it reaches its end. */
    public VideoPlayerManager setLoop(boolean loop) {
        mLoop = loop;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(loop);
        }
        return this;
    }

    public boolean isLoop() {
        return mLoop;
    }

    /** Drops any earlier playback and prepares and plays dataSource in the given view. */
    public void startVideoPlayer(String dataSource, VideoPlayerTrackView playerView) {
        releasePlayer();
        if (mPlayerView != null && mPlayerView != playerView) {
            mPlayerView.onPlayerStateChanged(STATE_RESET);
        }
        mPlayerView = playerView;
        mDataSource = dataSource;
        mPausedByLifecycle = false;
        if (dataSource == null || dataSource.isEmpty()) {
            setState(STATE_ERROR);
            return;
        }
        Context context = playerView.getContext().getApplicationContext();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(mLoop);
            player.setOnPreparedListener(mp -> {
                if (mp != mMediaPlayer) {
                    return;
                }
                mp.start();
                setState(STATE_PLAY);
            });
            player.setOnCompletionListener(mp -> {
                if (mp == mMediaPlayer && !mLoop) {
                    setState(STATE_COMPLETION);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "play error what=" + what + " extra=" + extra + " source=" + mDataSource);
                if (mp == mMediaPlayer) {
                    setState(STATE_ERROR);
                }
                return true;
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (mp == mMediaPlayer && mPlayerView != null) {
                    mPlayerView.onVideoSizeChanged(width, height);
                }
            });
            if (dataSource.startsWith("content://") || dataSource.startsWith("android.resource://")) {
                player.setDataSource(context, Uri.parse(dataSource));
            } else {
                player.setDataSource(dataSource);
            }
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            setState(STATE_PREPARE);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + dataSource + ": " + e);
            setState(STATE_ERROR);
        }
    }

    /** Called by the view when its TextureView gets (surface) or loses (null) its surface. */
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSurface(surface);
            } catch (Exception e) {
                Log.e(TAG, "setSurface: " + e);
            }
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mState == STATE_PLAY;
    }

    public int getVideoPlayerState() {
        return mState;
    }

    public String getDataSource() {
        return mDataSource;
    }

    /** Resumes a paused video, or plays a finished one again from the start. */
    public void play() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mState == STATE_PAUSE || mState == STATE_COMPLETION) {
            if (mState == STATE_COMPLETION) {
                mMediaPlayer.seekTo(0);
            }
            mMediaPlayer.start();
            setState(STATE_PLAY);
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mState == STATE_PLAY) {
            mMediaPlayer.pause();
            setState(STATE_PAUSE);
        }
    }

    public void playOrPause() {
        if (mState == STATE_PLAY) {
            pause();
        } else if ((mState == STATE_ERROR || mMediaPlayer == null) && mPlayerView != null) {
            // Failed or stopped (onStop): prepare the same source again.
            startVideoPlayer(mDataSource, mPlayerView);
        } else {
            play();
        }
    }

    /**
     * Stops playback.
     *
     * @param isReset true also releases the player and detaches the view
     */
    public void onStop(boolean isReset) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        releasePlayer();
        setState(STATE_RESET);
        if (isReset) {
            mPlayerView = null;
            mDataSource = null;
        }
    }

    /** True when the screen may close on back: this player has no full-screen or mini window. */
    public boolean isBackPressed() {
        return true;
    }

    public void onResume() {
        if (mPausedByLifecycle) {
            mPausedByLifecycle = false;
            play();
        }
    }

    public void onPause() {
        if (mState == STATE_PLAY) {
            pause();
            mPausedByLifecycle = true;
        }
    }

    public void onDestroy() {
        releasePlayer();
        setState(STATE_RESET);
        mPlayerView = null;
        mDataSource = null;
        mSurface = null;
        mPausedByLifecycle = false;
    }

    private void releasePlayer() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            try {
                player.reset();
                player.release();
            } catch (Exception e) {
                Log.e(TAG, "release: " + e);
            }
        }
    }

    private void setState(int state) {
        mState = state;
        if (mPlayerView != null) {
            mPlayerView.onPlayerStateChanged(state);
        }
    }
}
