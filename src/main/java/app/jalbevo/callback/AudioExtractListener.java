/*
 * Receives the audio editor SDK's extraction results and reports them on the video-to-audio
 * activity. On success with a non-empty output path it stores a file record, posts two event-bus
 * events, shows a toast and finishes the activity. Failure and cancel dismiss the progress dialog,
 * and failure also toasts and finishes. All UI work is posted with runOnUiThread, so it runs on
 * the main thread whichever thread calls back, in the order it was posted.
 */
package app.jalbevo.callback;

import android.widget.Toast;

import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.huawei.hms.audioeditor.sdk.AudioExtractCallBack;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.VideoToAudioActivity;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.ralveza.jalbevo.util.DateUtils;
import com.ralveza.jalbevo.util.FileSizeUtil;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;

public final class AudioExtractListener implements AudioExtractCallBack {

    public final VideoToAudioActivity activity;

    public AudioExtractListener(VideoToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String fileName) {
        // The dialog is dismissed only if the activity has created one.
        if (activity.downloadDialog != null) {
            activity.runOnUiThread(activity.downloadDialog::dismiss);
        }
        // An empty output path counts as failure, but here the activity is left open so the user
        // can retry.
        if (Utils.isNotEmpty(fileName)) {
            // The display name comes from the activity's audioFileName, while the SDK's returned
            // path supplies the stored path and the size.
            WMFileEntity audioBean = new WMFileEntity(activity.audioFileName, fileName, FileSizeUtil.getAutoFileOrFilesSize(fileName), DateUtils.getFormatTime(System.currentTimeMillis()), 1, 3333);
            new WaterMarkFileRepository().insertFileBean(audioBean);
            // BUS_2 is sent only after the record is inserted, so listeners see the new entry.
            EventBusUtils.sendEvent(new BaseEvent<Object>(BusEntity.BUS_2));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "提取成功已添加至作品", Toast.LENGTH_SHORT).show();
                }
            });
            EventBusUtils.sendEvent(new BaseEvent<Object>(BusEntity.BUS_8));
            // Posted after the toast, so the toast is queued before the activity closes.
            activity.runOnUiThread(activity::finish);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showIconToast(activity.context, R.mipmap.ic_download_failure, "音频提取失败!~");
                }
            });
        }
    }

    @Override
    public void onFail(int errorCode) {
        if (activity.downloadDialog != null) {
            activity.runOnUiThread(activity.downloadDialog::dismiss);
        }
        // Error code 1006 gets its own message asking for another choice; every other code is
        // shown in the toast.
        if (errorCode == 1006) {
            activity.runOnUiThread(() -> ToastUtil.showIconToast(activity.context, R.mipmap.ic_download_failure, "文件已存在,请重新选择~"));
        } else {
            activity.runOnUiThread(() -> ToastUtil.showIconToast(activity.context, R.mipmap.ic_download_failure, "音频提取失败, errCode :" + errorCode));
        }
        // Unlike the empty-path case in onSuccess, every failure closes the activity.
        activity.runOnUiThread(activity::finish);
    }

    @Override
    public void onProgress(int step) {}

    /**
     * Cancel only dismisses the dialog and keeps the activity open.
     */
    @Override
    public void onCancel() {
        if (activity.downloadDialog != null) {
            activity.runOnUiThread(activity.downloadDialog::dismiss);
        }
    }
}
