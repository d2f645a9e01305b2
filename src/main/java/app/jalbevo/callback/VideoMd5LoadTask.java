/*
 * Applies a chosen video to the MD5 screen. Bad input resets the screen, and a good video is
 * shown, played and labelled with its duration and size. Because it changes views directly, it
 * must run on the UI thread.
 */
package app.jalbevo.callback;

import android.view.View;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.ModifyVideoMd5Activity;
import com.ralveza.jalbevo.util.FileSizeUtil;
import com.ralveza.jalbevo.util.TimeUtils;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;

public final class VideoMd5LoadTask implements Runnable{

    public final ModifyVideoMd5Activity activity;
    public final String name;
    public final String filePath;
    public final Long fileSize;
    public final Long duration;

    public VideoMd5LoadTask(ModifyVideoMd5Activity activity, String name, String filePath, Long fileSize, Long duration) {
        this.activity = activity;
        this.name = name;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.duration = duration;
    }

    @Override
    public void run() {
        // fileSize and duration are Long and are unboxed here, so both must be non-null; a zero or
        // negative value rejects the video.
        if (!Utils.isNotEmpty(filePath) || fileSize <= 0 || duration <= 0) {
            // Clearing videoPath before initView lets the screen return to its empty selection
            // state.
            activity.videoPath = "";
            activity.initView();
            ToastUtil.showIconToast(activity.context, R.mipmap.ic_download_failure, "该视频错误，请重新选择~");
            return;
        }
        // videoPath is set before playback so later MD5 steps act on this file.
        activity.videoPath = filePath;

        activity.selectLayout.setVisibility(View.GONE);
        activity.videoPlayer.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.playVideo(filePath, name);
        // Both MD5 texts are hidden so results from an earlier video don't show alongside the new
        // one.
        activity.md5BeforeText.setVisibility(View.GONE);
        activity.md5AfterText.setVisibility(View.GONE);

        // The button is relabelled for the next modification.
        activity.saveButtonText.setText("修改MD5");
        activity.durationText.setText("时间：" + TimeUtils.stringForTime(duration));
        activity.sizeText.setText("大小：" + FileSizeUtil.formatFileSize(fileSize));
    }
}
