/*
 * Handles taps on the generate button. While a preview is playing it only shows a toast; otherwise
 * it generates at once when storage permission is held, shows a settings hint if a refusal was
 * recorded earlier, or asks for the permission with a PermissionCallback that resumes generation
 * when granted.
 */
package com.ralveza.jalbevo.activity;

import android.view.View;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionsUtil;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.MyUtil;
import com.ralveza.jalbevo.util.ToastUtil;

public final class GenerateClickListener implements View.OnClickListener {
    public final WordsToAudioActivity activity;
    @Override
    public final void onClick(View view) {
        if (!activity.listening) {
            if (PermissionsUtil.hasPermission(activity.ctx, WordsToAudioActivity.storagePermissions)) {
                WordsToAudioActivity.speakText(activity);
            } else if(MyUtil.checkIsRefuse(activity,"READ_WRITE","READ_WRITE")){
                Toast.makeText(activity, "您已拒绝授权，无法使用该功能，若仍要使用，请到设置中手动开启\"读写存储\"权限~!", Toast.LENGTH_SHORT).show();
            } else {
                PermissionsUtil.requestPermission(activity.ctx, new PermissionCallback(this), WordsToAudioActivity.storagePermissions);
            }
        } else {
            ToastUtil.showIconToast(activity.ctx, R.mipmap.ic_download_failure, "请先暂停试听~");
        }
    }

    public GenerateClickListener(WordsToAudioActivity wordsToAudioActivity) {
        this.activity = wordsToAudioActivity;
    }
}
