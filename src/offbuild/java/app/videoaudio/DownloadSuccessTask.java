/*
 * Shows the download-success toast on the UI thread and, when the fragment's firstSaveFile flag is
 * set, its save guide. VipPermissionHandler posts it to run one second after its checks pass.
 */
package app.videoaudio;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.ToastUtil;

/**
* 下载成功任务
*/
public final class DownloadSuccessTask implements Runnable {
    public final VideoAudioFragment fragment;
    
    public DownloadSuccessTask(VideoAudioFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ToastUtil.showIconToast(fragment.context, R.mipmap.ic_download_success, "下载成功!");
            }
        });
        // This call runs on the thread that executes the task, not inside the posted toast.
        if (fragment.firstSaveFile) {
            fragment.showSaveGuide();
        }
    }
}
