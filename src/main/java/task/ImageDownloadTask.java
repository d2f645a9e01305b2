/*
 * run() downloads the image to a sibling ".part" file, renames it to its final name on success,
 * then asks the media scanner to index it and reports to the activity. The task shares state with
 * the activity only through its saveHandler and progressDialog fields. Only the task built with
 * isLast true ends the batch: it alone can send message 1 and it dismisses the dialog.
 */
package task;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.ralveza.jalbevo.activity.NetPhotoWaterMarkActivity;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image of a parsed photo post into the image folder under fileName and tells the
 * media scanner. Reports to the activity's saveHandler: what 0 on a failure, what 1 once the last
 * image is done; the last task also closes the progress dialog.
 */
public final class ImageDownloadTask implements Runnable {
    public final NetPhotoWaterMarkActivity activity;
    public final String url;
    public final String fileName;
    public final boolean isLast;

    public ImageDownloadTask(NetPhotoWaterMarkActivity activity, String url, String fileName, boolean isLast) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.isLast = isLast;
    }

    @Override
    public void run() {
        // No separator is inserted, so the directory string is expected to end in one, e.g.
        // "…/images/" + "a.jpg".
        File file = new File(Config.getImageExtractStorageDirectory(activity) + fileName);
        boolean saved = download(file);
        Handler handler = activity.saveHandler;
        if (saved) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // A successful image that is not the last sends nothing; if the last image fails,
            // message 0 is sent and 1 never is.
            if (isLast) {
                handler.sendEmptyMessage(1);
            }
        } else {
            handler.sendEmptyMessage(0);
        }
        // The dialog is dismissed after the last task whether or not its download worked, on the
        // UI thread through runOnUiThread.
        if (isLast) {
            activity.runOnUiThread(() -> {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
            });
        }
    }

    private boolean download(File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10)");
            // Integer division keeps only 2xx codes: 200 and 206 give 2, while 304 gives 3 and the
            // download fails.
            if (connection.getResponseCode() / 100 != 2) {
                LogUtil.e("TAG", "image download failed: HTTP " + connection.getResponseCode() + " " + url);
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // A failed rename makes the download count as failed.
            return part.renameTo(file);
        } catch (Exception e) {
            LogUtil.e("TAG", "image download failed: " + e.getMessage());
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
