/*
 * Dispatches on id and casts target to the activity that id expects, so a mismatched pair throws
 * ClassCastException when run. For 18, the copy runs on the calling thread and only the outcome is
 * posted to the UI thread through runOnUiThread.
 */
package com.ralveza.jalbevo.activity;

import android.content.Intent;
import android.net.Uri;

import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Two saving steps told apart by id:
 * 18 - ModifyVideoMd5Activity's save thread: copies the re-hashed video into the video folder,
 * tells the media scanner, spends one free save (non-VIP) and reports the result;
 * 19 - WordsToAudioActivity, on the UI thread once a generated speech has arrived: the generate
 * button shows that the file is being saved.
 */
public final class SaveTask implements Runnable {
    public final Object target;
    public final int id;

    public SaveTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 18:
                saveMd5Video((ModifyVideoMd5Activity) target);
                break;
            case 19:
                ((WordsToAudioActivity) target).generateButton.setText("保存中...");
                break;
            default:
                // Any other id does nothing.
                break;
        }
    }

    private static void saveMd5Video(ModifyVideoMd5Activity activity) {
        File source = new File(activity.videoPath);
        // "clip.mp4" is saved as "修改MD5_clip.mp4" in the extraction folder; FileOutputStream
        // truncates an existing file of that name.
        File out = new File(Config.getVideoExtractStorageDirectory(), "修改MD5_" + source.getName());
        boolean copied = copy(source, out);
        activity.runOnUiThread(() -> {
            if (copied) {
                // The scan broadcast lets media apps find the new file.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(out)));
                EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.BUS_2));
                // VIP users are not charged a free save; delFreeTimes is called with a null second
                // argument.
                if (!FreeTimesUtil.cIsVip(activity)) {
                    FreeTimesUtil.delFreeTimes(activity, null);
                }
                ToastUtil.showIconToast(activity, R.mipmap.ic_download_success, "保存成功!");
            } else {
                ToastUtil.showIconToast(activity, R.mipmap.ic_download_failure, "保存失败!");
            }
        });
    }

    private static boolean copy(File source, File out) {
        // A missing source fails at once, without creating the output file.
        if (!source.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy deletes the partial output, so no half-written video is left behind.
            out.delete();
            return false;
        }
    }
}
