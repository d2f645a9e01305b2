/*
 * Plays one local audio file whose path, name, type and time arrive as intent extras, and shows
 * its name, time, elapsed position and a seek bar. The flag isCompleteFlag decides whether a tap
 * on the play image runs play() or just pauses or resumes. play() resets, prepares and starts the
 * player, then starts a 300 ms timer whose ticks pass the duration and position through the
 * main-thread handler to the seek bar and current-time label. Completion or destruction cancels
 * the timer, and onDestroy also releases the player under the lock the ticks take. Resume and
 * pause record the foreground or background state reported by getPageState.
 */
package com.ralveza.jalbevo.activity;

import android.Manifest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.reward.RewardAdHelper;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.DateUtils;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.TimeUtils;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;
import com.video.player.lib.manager.VideoPlayerManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnCompletionListener so initPlayer can register the activity itself for
 * end-of-playback events.
 */
public class ToAudioResultActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, PageStateProvider {
    private MediaPlayer mMediaPlayer = null;
    private ImageView imgPlay;
    private TextView tvHeader, tvShowName, tvShowTime, tvCurrentTime, tvCountTime;
    private LinearLayout llBtnDownload;
    /**
     * True before the first play and again after completion or a failed play; while true, a tap
     * runs the full play() instead of toggling pause and resume.
     */
    private boolean isCompleteFlag = true;
    private SeekBar progressBar;
    private String audioPath = "";
    private String fileName = "";
    private String time = "";

    private int type;

    /**
     * playMusic runs at once only when every entry here is already held; otherwise all three are
     * requested together.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_to_audio_result;
    }

    @Override
    protected void setView() {
        imgPlay = fvbi(R.id.img_handle_play);
        tvHeader = fvbi(R.id.tv_result_header);
        tvShowName = fvbi(R.id.tv_show_audio_name);
        tvShowTime = fvbi(R.id.tv_show_audio_time);
        tvCurrentTime = fvbi(R.id.tv_current_time);
        tvCountTime = fvbi(R.id.tv_count_time);
        llBtnDownload = fvbi(R.id.ll_btn_download);
    }

    @Override
    protected void setData() {
        // All four values come from the same extras bundle, so getExtras() must not be null, and
        // fileName must be present because contains is called on it below.
        audioPath = getIntent().getExtras().getString("INTENT_AUDIO_PATH");
        fileName = getIntent().getExtras().getString("INTENT_AUDIO_NAME");
        type = getIntent().getExtras().getInt("INTENT_AUDIO_TYPE");
        time = getIntent().getExtras().getString("INTENT_AUDIO_TIME");

        Log.e("TAG", "setData: to name-->" + fileName);
        Log.e("TAG", "setData: to audioPath-->" + audioPath);
        Log.e("TAG", "setData: to type-->" + type);
        Log.e("TAG", "setData: to time-->" + time);

        // Only type 1 changes the header text; the same value hides the download button below, and
        // any other type shows it.
        if (type == 1) {
            tvHeader.setText("音频详情");
        }
        // The check looks anywhere in the name: "memo" is shown as "memo.wav", while "memo.wav"
        // and "a.wav.bak" are shown unchanged.
        boolean fileNameFlag = fileName.contains(".wav");
        tvShowName.setText(fileName + (fileNameFlag ? "" : ".wav"));
        // When no time was passed, the current moment is shown instead, formatted as
        // year-month-day hours:minutes.
        if (Utils.isNotEmpty(time)) {
            tvShowTime.setText(time);
        } else {
            tvShowTime.setText(DateUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        }
        if (type == 1) {
            llBtnDownload.setVisibility(View.GONE);
        } else {
            llBtnDownload.setVisibility(View.VISIBLE);
        }

        // Must run before any tap, because playMusic and the seek listener both use mMediaPlayer
        // and the progressBar field.
        initPlayer();
        initProgress();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback starts either here or from permissionGranted; on denial each denied
                // permission is logged and a toast is shown, and nothing plays.
                if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
                    playMusic();
                } else {
                    PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            playMusic();
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            for (int i = 0; i < permission.length; i++) {
                                LogUtil.i("StartPermission:" + i + " >" + permission[i]);
                            }
                            Toast.makeText(mContext, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
                        }
                    }, PERMISSIONS, false, null);
                }
            }
        });

        llBtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Handler runs this runnable on the main looper after one second, so
                // runOnUiThread runs its body directly; the toast is shown and the activity
                // closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showIconToast(mContext, R.mipmap.ic_download_success, "下载成功!");
                                finish();
                            }
                        });
                    }
                }, 1000);
            }
        });
    }

    /**
     * Only called when permissions are held: the first tap or a tap after completion goes to
     * play(), and any other tap flips between pause and start, swapping the icon to match.
     */
    private void playMusic() {
        if (isCompleteFlag) {
            play();
        } else {
            if (mMediaPlayer.isPlaying()) {
                //暂停播放
                imgPlay.setImageResource(R.mipmap.icon_result_pause);
                mMediaPlayer.pause();
            } else {
                imgPlay.setImageResource(R.mipmap.icon_result_playing);
                mMediaPlayer.start();
            }
        }
    }

    /**
     * 播放音乐
     */
    private void play() {
        // If any step throws, the error is printed, no timer starts and the player counts as
        // finished, so the next tap tries play() again.
        try {
            isCompleteFlag = false;
            imgPlay.setImageResource(R.mipmap.icon_result_playing);
            // 重置多媒体
            mMediaPlayer.reset();
            // 是否需要循环播放
            mMediaPlayer.setLooping(false);
            // 设置流媒体类型
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置需要播放的资源
            mMediaPlayer.setDataSource(audioPath);
            // 准备播放
            mMediaPlayer.prepare();
            // Right after prepare the position is normally zero, so this label briefly shows the
            // start time until seekPlayProgress writes the duration into it.
            tvCountTime.setText(TimeUtils.stringForTime(mMediaPlayer.getCurrentPosition()));

            // 开始播放
            mMediaPlayer.start();

            seekPlayProgress();
        } catch (Exception e) {
            e.printStackTrace();
            isCompleteFlag = true;
            imgPlay.setImageResource(R.mipmap.icon_result_pause);
        }
    }

    private void seekPlayProgress() {
        // Read once per play and copied into every tick message, so the task never asks the player
        // for the duration again.
        int duration = mMediaPlayer.getDuration();

        tvCountTime.setText(TimeUtils.stringForTime(duration));

        // The first play uses the timer created with the field; after onCompletion both are null
        // and new ones are made, since a cancelled Timer or TimerTask cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            // Runs on the Timer thread, so it only reads the position and hands it to the
            // main-thread handler to update the views. The lock keeps onDestroy from releasing
            // the player while a tick reads it; a tick after that finds no player.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (ToAudioResultActivity.this) {
                        if (mMediaPlayer == null) {
                            return;
                        }
                        int currentPosition = mMediaPlayer.getCurrentPosition();
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putInt("duration", duration);
                        bundle.putInt("currentposition", currentPosition);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }
            };
        }
        // First tick after 300 ms, then one every 300 ms until resetTimer cancels it.
        timer.schedule(timerTask, 300, 300);
    }

    /**
     * Created without a Looper argument, so it is bound to the main thread that builds the
     * activity; it receives both the tick messages and the delayed download runnable.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int duration = bundle.getInt("duration");
            int currentPosition = bundle.getInt("currentposition");
            progressBar.setMax(duration);
            progressBar.setProgress(currentPosition);
            // Ticks stop at completion, so the last one may fall short of the end: with duration
            // 5000 and a last position of 4800 the gap is 200, under 300, and the bar is filled to
            // 5000.
            if (duration - currentPosition < 300) {
                progressBar.setProgress(duration);
            }
            tvCurrentTime.setText(TimeUtils.stringForTime(currentPosition));
        }
    };

    /**
     * Registering the activity routes the end of playback to onCompletion, which stops the ticks.
     */
    private void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
    }

    private void initProgress() {
        progressBar = findViewById(R.id.speedSeek);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The bar's value is in milliseconds because the handler sets its max to the player's
            // duration, so it maps directly to seekTo.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //从当前位置播放音乐
                mMediaPlayer.seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    /**
     * Shared by seekPlayProgress, which creates and schedules them, and resetTimer, which cancels
     * and clears them.
     */
    Timer timer = new Timer();
    TimerTask timerTask = null;

    /**
     * Each branch checks for null, so a second call, such as onDestroy after onCompletion, does
     * nothing.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Setting the flag makes the next tap go through play(), which resets the player and
        // starts again from the beginning.
        isCompleteFlag = true;
        imgPlay.setImageResource(R.mipmap.icon_result_pause);
        resetTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled, and the player released under the ticks' lock, before the
        // handler is nulled, so a running task neither reads a released player nor sends to a
        // null handler.
        resetTimer();
        synchronized (this) {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Only released when a helper has been set, because the field starts out null.
        if (mRewardAdHelper != null) mRewardAdHelper.release();
    }

    RewardAdHelper mRewardAdHelper;
    boolean isReward;

    /**
     * Each resume and pause is forwarded to the shared video player manager, and the page state
     * read by getPageState is updated to match.
     */
    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
        mPageState = PageState.FOREGROUND;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPageState = PageState.BACKGROUND;
        VideoPlayerManager.getInstance().onPause();
    }

    /**
     * Starts as FOREGROUND, so getPageState reports foreground even before the first onResume.
     */
    PageState mPageState = PageState.FOREGROUND;

    @Override
    public PageState getPageState() {
        return mPageState;
    }
}
