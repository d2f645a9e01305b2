/*
 * Receives the result of the storage permission request made by GenerateClickListener. A grant
 * goes straight to speakText on the same activity. A denial saves the refusal flag that
 * GenerateClickListener checks on later taps, logs each denied permission with its index and shows
 * a toast.
 */
package com.ralveza.jalbevo.activity;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.MyUtil;

public final class PermissionCallback implements PermissionListener {
    public final GenerateClickListener listener;
    @Override
    public final void permissionDenied(@NonNull String[] permissions) {
        MyUtil.saveIsRefuse(listener.activity, "READ_WRITE", "READ_WRITE");
        for (int i = 0; i < permissions.length; i++) {
            LogUtil.i("StartPermission:" + i + " >" + permissions[i]);
        }
        Toast.makeText(listener.activity.ctx, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void permissionGranted(@NonNull String[] grantedArr) {
        WordsToAudioActivity.speakText(listener.activity);
    }

    public PermissionCallback(GenerateClickListener generateClickListener) {
        this.listener = generateClickListener;
    }
}
