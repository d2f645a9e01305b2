/*
 * Handles the storage permission result on the video-to-audio screen. A grant opens the video
 * album through the activity, and a denial logs each denied permission and toasts; unlike the MD5
 * screen, no refusal is recorded.
 */
package app.jalbevo.callback;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.ralveza.jalbevo.activity.VideoToAudioActivity;
import com.ralveza.jalbevo.util.LogUtil;

public final class VideoToAudioPermissionCallback implements PermissionListener {

    public final VideoToAudioActivity activity;

    public VideoToAudioPermissionCallback(VideoToAudioActivity activity) {
        this.activity = activity;
    }

    // Permission granted: open the video album
    @Override
    public void permissionGranted(@NonNull String[] grantedArray) {
        activity.openVideoAlbum();
    }

    // Permission denied
    @Override
    public void permissionDenied(@NonNull String[] deniedArray) {
        // The index and name of each denied permission are logged, and an empty array logs
        // nothing.
        for (int i = 0; i < deniedArray.length; i++) {
            LogUtil.i("StartPermission:" + i + " >" + deniedArray[i]);
        }
        Toast.makeText(activity.context, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
    }
}
