/*
 * Reacts to the storage permission request on the MD5 screen. A grant opens the video album for a
 * result, and a denial records the refusal, logs each denied permission and toasts.
 */
package app.jalbevo.callback;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.ralveza.jalbevo.activity.ModifyVideoMd5Activity;
import com.ralveza.jalbevo.activity.VideoAlbumActivity;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.MyUtil;

public final class ModifyVideoMd5PermissionCallback implements PermissionListener {

    public final ModifyVideoMd5Activity activity;

    public ModifyVideoMd5PermissionCallback(ModifyVideoMd5Activity activity) {
        this.activity = activity;
    }

    // Permission granted: open the video album
    @Override
    public void permissionGranted(@NonNull String[] grantedArray) {
        // The activity's result handling must check request code 1001 to pick up the chosen video.
        activity.startActivityForResult(new Intent(activity.context, VideoAlbumActivity.class), 1001);
    }

    // Permission denied
    @Override
    public void permissionDenied(@NonNull String[] deniedArray) {
        // saveIsRefuse is called with "READ_WRITE" as both arguments before anything is logged.
        MyUtil.saveIsRefuse(activity, "READ_WRITE", "READ_WRITE");
        // Each denied permission is logged with its index, so an empty array logs nothing.
        for (int i = 0; i < deniedArray.length; i++) {
            LogUtil.i("StartPermission:" + i + " >" + deniedArray[i]);
        }
        Toast.makeText(activity.context, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
    }
}
