/*
 * Shows a parsed video result: the launching Intent carries JSON that becomes an
 * AnalysisVideoBean, whose url plays in an embedded player and whose fields can be copied, while
 * the cover image and the video file can be saved to storage. setView must run before setData and
 * setClick, because both read the bean and the views it binds. Cover saving and video downloading
 * run on new threads and report to the main thread through two Handlers; the download shares
 * mProgress and the loading dialog with its handler. The two isExist flags, set after a success,
 * block repeat saves for the life of this activity.
 */
package com.ralveza.jalbevo.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.bean.AnalysisVideoBean;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.ralveza.jalbevo.dialog.LoadingDialog;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.ImageUtils;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.StringUtils;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;
import com.ralveza.jalbevo.util.VideoUtils;
import com.video.player.lib.manager.VideoPlayerManager;
import com.video.player.lib.view.VideoPlayerTrackView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 解析视频和视频封面
 */
public class AnalysisVideoActivity extends BaseActivity {
    /**
     * Both save actions check these storage permissions first, and request them when missing,
     * before writing to the device.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TextView tvCopyUrl, tvCopyTitle, tvCopyThumb, tvSaveThumb, tvSaveVideo;
    private ImageView imgBack;
    private VideoPlayerTrackView mVideoPlayer;
    private LoadingDialog dialog = null;
    /**
     * Message codes sent from the download thread to mUpdateProgressHandler.
     */
    private final static int DOWNLOADING = 1;
    private final static int DOWNLOAD_FINISH = 2;
    private final static int DOWNLOAD_FAILURE = 3;
    private WaterMarkFileRepository helper = new WaterMarkFileRepository();
    /**
     * downLoadVideo overwrites this first with the video directory and then with the full path of
     * the file being written, so after a download it holds that file's absolute path.
     */
    private String fileSavePath = Config.SHEM_WATER_STORAGE_DIR;

    //进度
    private int mProgress;
    //下载是否取消
    private boolean mIsCancel = false;
    /**
     * Copy and save handlers do nothing while this is null; it is null when Gson gets no JSON
     * string.
     */
    private AnalysisVideoBean analysisVideoBean;
    /**
     * Each flag becomes true only after a finished download or a successful cover save; after
     * that, the matching button shows a toast and returns.
     */
    boolean isExistSaveVideo = false;
    boolean isExistSavePhoto = false;
    /**
     * Kept as a field because both the click handler and the permission callback read the same
     * cover file name.
     */
    String fileName = "";

    @Override
    protected void setView() {
        // Parsed here so the bean exists before setData starts the player with its url and title.
        String jsonData = getIntent().getStringExtra("INTENT_JSON_RESULT");
        analysisVideoBean = new Gson().fromJson(jsonData, AnalysisVideoBean.class);
        tvCopyUrl = fvbi(R.id.tv_copy_url);
        tvCopyTitle = fvbi(R.id.tv_copy_title);
        tvCopyThumb = fvbi(R.id.tv_copy_thumb_url);
        tvSaveThumb = fvbi(R.id.tv_save_thumb);
        tvSaveVideo = fvbi(R.id.tv_save_video);
        imgBack = fvbi(R.id.img_mine_back);
        mVideoPlayer = findViewById(R.id.video_player);
        // The gradient goes only on the three copy buttons; the two save buttons keep their normal
        // text color.
        setTextViewStyles(tvCopyUrl);
        setTextViewStyles(tvCopyTitle);
        setTextViewStyles(tvCopyThumb);
    }

    @Override
    protected void setData() {
        //加载视频
        initVideoPlayer();
    }

    @Override
    protected void setClick() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCopyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (analysisVideoBean != null) {
                    VideoUtils.copyToClipboardMsg(AnalysisVideoActivity.this, analysisVideoBean.getUrl());
                    ToastUtil.showIconToast(AnalysisVideoActivity.this, R.mipmap.ic_download_success, "复制链接成功!~");
                }
            }
        });
        tvCopyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (analysisVideoBean != null) {
                    VideoUtils.copyToClipboardMsg(AnalysisVideoActivity.this, analysisVideoBean.getTitle());
                    ToastUtil.showIconToast(AnalysisVideoActivity.this, R.mipmap.ic_download_success, "复制视频标题成功!~");
                }
            }
        });
        tvCopyThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (analysisVideoBean != null) {
                    VideoUtils.copyToClipboardMsg(AnalysisVideoActivity.this, analysisVideoBean.getCover());
                    ToastUtil.showIconToast(AnalysisVideoActivity.this, R.mipmap.ic_download_success, "复制封面链接成功!~");
                }
            }
        });
        tvSaveThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the bean, so a tap after a successful save starts no second load.
                if (isExistSavePhoto){
                    Toast.makeText(mContext, "该封面已存在~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (analysisVideoBean != null) {
                    String imageUrl = analysisVideoBean.getDownload_image();
                    String name = StringUtils.getFileName(imageUrl);
                    // Everything from the first "?" is cut, so "cover.jpg?x=1" becomes "cover.jpg"
                    // and the query string stays out of the saved file name.
                    if (name.contains("?")) {
                        fileName = name.substring(0, name.indexOf("?"));
                    } else {
                        fileName = name;
                    }
                    // With permissions already held, the save starts at once; otherwise it starts
                    // only in permissionGranted, and a denial only shows a toast.
                    if (PermissionsUtil.hasPermission(AnalysisVideoActivity.this, PERMISSIONS)) {
                        savePhoto(fileName, imageUrl);
                    } else {
                        PermissionsUtil.requestPermission(AnalysisVideoActivity.this, new PermissionListener() {
                            @Override
                            public void permissionGranted(String[] permissions) {
                                savePhoto(fileName, imageUrl);
                            }

                            @Override
                            public void permissionDenied(String[] permissions) {
                                Toast.makeText(mContext, "未授予权限将无法获得完整功能~", Toast.LENGTH_SHORT).show();
                            }
                        }, PERMISSIONS, false, null);
                    }

                }
            }
        });
        tvSaveVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (analysisVideoBean != null) {
                    // The file download uses getDown, while the player and the copy button use
                    // getUrl.
                    String videoUrl = analysisVideoBean.getDown();
                    if (isExistSaveVideo){
                        Toast.makeText(mContext, "该视频已存在~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
                        //开启权限后可下载
                        downLoadVideo(videoUrl);
                    } else {
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(String[] permissions) {
                                //开启权限后可下载
                                downLoadVideo(videoUrl);
                            }

                            @Override
                            public void permissionDenied(String[] permissions) {
                                // Each denied permission is logged with its index before the
                                // toast.
                                for (int i = 0; i < permissions.length; i++) {
                                    LogUtil.i("StartPermission:" + i + " >" + permissions[i]);
                                }
                                Toast.makeText(mContext, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
                            }
                        }, PERMISSIONS, false, null);
                    }

                }
            }
        });
    }

    /**
     * 设置播放器属性
     */
    private void initVideoPlayer() {
        String videoUrl = analysisVideoBean.getUrl();
        String videoTitle = analysisVideoBean.getTitle();
        mVideoPlayer.setGlobaEnable(true);
        // The title passed here is shown by the player; the lifecycle overrides below forward
        // resume, pause and destroy to the same VideoPlayerManager instance.
        mVideoPlayer.setDataSource(videoUrl, videoTitle);
        mVideoPlayer.startPlayVideo();
        VideoPlayerManager.getInstance().onStop(false);
    }

    /**
     * 设置textview 文字颜色渐变
     */
    private void setTextViewStyles(TextView textView) {
        float textSize = textView.getPaint().getTextSize();
        int defaultTextLength = textView.getText().length();
        // Width is estimated as character count times text size in pixels, so 4 characters at 42px
        // give a 168px gradient; CLAMP holds the end color past that. Text set later keeps the old
        // span.
        float width = defaultTextLength * textSize;
        LinearGradient linearGradient = new LinearGradient(0f, 0f, width, 0,
                Color.parseColor("#E7166B"), Color.parseColor("#821CED"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    protected void savePhoto(String name, String url) {
        // The name is appended directly to the directory string with no separator added. If that
        // path already exists, only a failure-icon toast is shown and nothing is loaded.
        File file = new File(Config.getImageExtractStorageDirectory(mContext) + name);
        if (file.exists()) {
            ToastUtil.showIconToast(this, R.mipmap.ic_download_failure, "该图片已存在相册");
        } else {
            // Glide's get() blocks until the bitmap is ready, so the load runs on a new thread and
            // reports back through runOnUiThread and handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Glide.with(mContext).asBitmap()
                                .load(url)
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        // A null bitmap sends no message, so the user sees no toast.
                        if (bitmap != null) {
                            boolean result = ImageUtils.saveImageToGallery(mContext, bitmap, name);
                            if (result) {
                                // On success two toasts appear, this one and the one from message
                                // 1. The flag is set here, on the main thread, where the click
                                // handler reads it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "封面保存成功~", Toast.LENGTH_SHORT).show();
                                        isExistSavePhoto = true;
                                    }
                                });

                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    } catch (Exception e) {
                        // A failed load or save shows the failure toast (message 0).
                        e.printStackTrace();
                        Log.e("TAG", String.valueOf(e.getMessage()));
                        // Message 0 is also sent when saveImageToGallery returns false.
                        handler.sendEmptyMessage(0);
                    }
                }
            }).start();
        }

    }

    /**
     * Built with the no-arg constructor, so it binds to the looper of the thread that creates the
     * activity, which is the main thread. Message 0 means the save failed and 1 means it
     * succeeded.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtil.showIconToast(mContext, R.mipmap.ic_download_failure, "保存失败");
            } else if (msg.what == 1) {
                ToastUtil.showIconToast(mContext, R.mipmap.ic_download_success, "保存成功");
            }
        }
    };

    /**
     * 下载视频到相册
     */
    private void downLoadVideo(String videoUrl) {
        // A dialog left from an earlier run is reused; the finish and failure paths set it to
        // null, so the next download builds a fresh one.
        if (dialog == null) {
            dialog = LoadingDialog.buildDialog("");
        }
        dialog.setMargin(70);
        dialog.show(getSupportFragmentManager());

        new Thread(() -> {
            try {
                // The directory is resolved on the background thread each time a download starts.
                fileSavePath = Config.getVideoExtractStorageDirectory();
                URL url = new URL(videoUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                // getContentLength returns -1 when the server sends no length; then the progress
                // stays 0 for the whole download.
                int length = conn.getContentLength();
                // The millisecond timestamp gives each download its own file name, so repeated
                // downloads don't overwrite each other.
                String videoFileName = "视频去水印" + "_shem_video_" + System.currentTimeMillis() + ".mp4"; //保存文件的名字
                if (Utils.isEmpty(videoFileName)) {
                    dialog.dismiss();
                    dialog = null;

                    mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FAILURE);
                }
                File file = new File(fileSavePath, videoFileName);
                fileSavePath = file.getAbsolutePath();
                Log.e("TAG", "文件下载位置：" + file);
                FileOutputStream fos = new FileOutputStream(fileSavePath);
                int count = 0;
                byte[] buffer = new byte[1024];
                // Each pass reads up to 1024 bytes, recomputes the percent and posts DOWNLOADING.
                // With 512000 of 1024000 bytes read, mProgress is 50.
                while (true) {
                    // When mIsCancel is true the loop stops and the partial file is left on disk.
                    if (!mIsCancel) {
                        int numRead = is.read(buffer);
                        count += numRead;
                        mProgress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                        // 更新进度条
                        //下载进度
                        mUpdateProgressHandler.sendEmptyMessage(DOWNLOADING);

                        // read returns -1 at end of stream. The progress message for that pass has
                        // already been posted when the file is closed, scanned and reported as
                        // finished.
                        if (numRead < 0) {
                            fos.close();
                            //相册更新
                            Uri uri = Uri.fromFile(new File(fileSavePath));
                            // The media scanner broadcast lets the gallery index the new file.
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            Log.e("event", "analysis: 视频去水印-->发送广播成功");
                            //下载完成
                            mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            isExistSaveVideo = true;
                            break;
                        }
                        //写入文件
                        fos.write(buffer, 0, numRead);
                    } else {
                        break;
                    }

                }
                //关闭文件流
                fos.close();
                //关闭输入流
                is.close();
            } catch (Exception e) {
                // Any failure in URL, connection, read or write ends in DOWNLOAD_FAILURE.
                e.printStackTrace();
                //下载失败
                mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FAILURE);
            }

        }).start();
    }

    //更新进度
    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread and reads mProgress as last written by the download thread.
            switch (msg.what) {
                case DOWNLOADING:
                    LogUtil.e("TAG", "当前下载进度：" + mProgress);
                    // The dialog is null once a download has finished or failed, so late progress
                    // messages only log.
                    if (dialog != null) {
                        dialog.setProgress(mProgress);
                    }
                    break;
                case DOWNLOAD_FINISH:
                    if (dialog != null) {
                        dialog.setProgress(100);
                        dialog.dismiss();
                        dialog = null;
                    }
                    //下载完毕
                    ToastUtil.showIconToast(mContext, R.mipmap.ic_download_success, "下载成功");
                    // MyApplication.setPosition(1) is called after each successful download.
                    MyApplication.setPosition(1);

                    break;
                case DOWNLOAD_FAILURE://下载失败
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    ToastUtil.showIconToast(mContext, R.mipmap.ic_download_failure, "下载失败");
                    break;
            }

        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_analysis_video;
    }


    // 开始播放
    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when the player manager's isBackPressed returns true;
        // otherwise the press ends there.
        if (VideoPlayerManager.getInstance().isBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }
}
