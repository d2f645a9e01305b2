/*
 * Loads a chosen video into the video-to-audio screen. It checks the path, size and duration, and
 * if any is bad it shows the selection layout again and toasts. Otherwise it stores the path,
 * swaps in the player and bottom bar, starts playback without looping and fills in the duration
 * and size text. It touches views directly, so it must run on the UI thread.
 */
package app.jalbevo.callback;

import android.view.View;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.VideoToAudioActivity;
import com.ralveza.jalbevo.util.FileSizeUtil;
import com.ralveza.jalbevo.util.TimeUtils;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;

import com.video.player.lib.manager.VideoPlayerManager;

public final class VideoToAudioLoadTask implements Runnable{

    public final VideoToAudioActivity activity;
    public final String name;
    public final String filePath;
    public final Long fileSize;
    public final Long duration;

    public VideoToAudioLoadTask(VideoToAudioActivity activity, String name, String filePath, Long fileSize, Long duration) {
        this.activity = activity;
        this.name = name;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.duration = duration;
    }

    @Override
    public void run() {
        // fileSize and duration are unboxed, so neither may be null; any value of zero or less
        // rejects the video.
        if (!Utils.isNotEmpty(filePath) || fileSize <= 0 || duration <= 0) {
            activity.videoPath = "";
            // Restores the selection layout by hand, hiding the player and bottom bar.
            activity.selectLayout.setVisibility(View.VISIBLE);
            activity.videoPlayer.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            ToastUtil.showIconToast(activity.context, R.mipmap.ic_download_failure, "该视频错误，请重新选择~");
            return;
        }

        // Stored so the later extraction works on this file.
        activity.videoPath = filePath;

        activity.selectLayout.setVisibility(View.GONE);
        activity.videoPlayer.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);

        activity.videoPlayer.setGlobaEnable(true);
        activity.videoPlayer.setDataSource(filePath, name);
        activity.videoPlayer.startPlayVideo();
        // Looping is switched off on the shared VideoPlayerManager singleton, which affects any
        // player it manages, not just this one.
        VideoPlayerManager.getInstance().setLoop(false);

        activity.durationText.setText("时间：" + TimeUtils.stringForTime(duration));
        activity.sizeText.setText("大小：" + FileSizeUtil.formatFileSize(fileSize));
    }
}
