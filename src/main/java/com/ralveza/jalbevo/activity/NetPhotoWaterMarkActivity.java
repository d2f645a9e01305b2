/*
 * Shows the images and title of a parsed post. findViews reads the AnalysisPhotoBean, loads its
 * image URLs into the auto-playing banner and shows the bottom bar only when a result is present.
 * Save checks storage permission, then saveImages runs the free-use gate and starts one
 * ImageDownloadTask thread per image not yet on disk, under a reused progress dialog. Copy runs a
 * similar gate inline before writing to the clipboard. SaveResultHandler turns result messages
 * into toasts, and a successful return from VestLoginActivity.REQUEST_CODE sends non-VIP users to
 * VipPayActivity.
 */
package com.ralveza.jalbevo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.common.UserManager;
import com.welsalia.common.data.bean.LoginChannel;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.welsalia.common.util.KvUtil;
import com.welsalia.topon.module.common.PageState;
import com.github.dfqin.grantor.PermissionsUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.bean.AnalysisPhotoBean;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.MyImageLoader;
import com.ralveza.jalbevo.util.StringUtils;
import com.ralveza.jalbevo.util.Utils;
import com.ralveza.jalbevo.util.VideoUtils;
import com.youth.banner.Banner;

import com.welsalia.topon.module.common.PageStateProvider;

import app.dialog.DownloadDialog;

import task.ImageDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.welsalia.comm.util.ToastUtil;

/**
 * 图片去水印下载保存+复制文案
 * <p>
 * Shows the images of the AnalysisPhotoBean passed as the "result" extra. Saving downloads
 * them, and copying puts the description text on the clipboard; both are gated by the free-use
 * checks.
 */
public class NetPhotoWaterMarkActivity extends BaseActivity implements PageStateProvider {

    /**
     * Configured once in findViews: circle indicators in the centre, auto-play, and a 5000 ms
     * delay between pages.
     */
    public Banner banner;
    /**
     * Starts as an empty ArrayList and is replaced by a fixed-size list over the bean's image
     * array. Both saveImages and the success toast read its size.
     */
    public List<String> imageUrls = new ArrayList<>();
    public MyImageLoader imageLoader;
    public TextView descText;
    public LinearLayout bottomLayout;
    public TextView copyText;
    public TextView saveText;
    /**
     * Null when the intent has no extras or no "result" entry. In that case nothing is shown and
     * imageUrls stays empty.
     */
    public AnalysisPhotoBean analysisResult;
    public ImageView backImage;
    public TextView netPhotoTitleText;

    @Override
    public final void findViews() {

        // getExtras returns null when the intent carries no extras, hence the guard.
        if (getIntent().getExtras() != null) {
            analysisResult = (AnalysisPhotoBean) getIntent().getExtras().getSerializable("result");
        }
        backImage = findViewById(R.id.ic_left_back);
        banner = findViewById(R.id.banner);
        descText = findViewById(R.id.tv_analysis_desc);
        bottomLayout = findViewById(R.id.layout_bottom_handle);
        copyText = findViewById(R.id.tv_copy_info);
        saveText = findViewById(R.id.tv_save_photo);
        netPhotoTitleText = findViewById(R.id.tv_net_photo_title);

        /*加载图片*/
        if (imageLoader == null) {
            // The loader is created only once, with FIT_CENTER, so each whole image fits inside
            // the banner.
            imageLoader = new MyImageLoader(ImageView.ScaleType.FIT_CENTER);
        }
        /*banner相关*/
        banner.setBannerStyle(com.youth.banner.BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(imageLoader);
        // The transformer is built by reflection. Any exception is swallowed, which leaves the
        // banner without that page transformer while the rest of the setup continues.
        try {
            Class<? extends ViewPager.PageTransformer> clazz = com.youth.banner.transformer.DefaultTransformer.class;
            ViewPager.PageTransformer instance = clazz.newInstance();
            banner.setPageTransformer(true, instance);
        } catch (Exception e) {
        }
        banner.setDelayTime(5000);//设置轮播时间
        banner.isAutoPlay(true);//设置是否自动轮播
        banner.setIndicatorGravity(com.youth.banner.BannerConfig.CENTER);//设置指示器位置
        /*banner相关*/

        if (Utils.isNotEmpty(analysisResult)) {
            // Arrays.asList returns a list backed by the bean's array that cannot grow or shrink.
            imageUrls = Arrays.asList(analysisResult.getImages());
            banner.setImages(imageUrls);
            // setImages also sets the page count (imageUrls.size()).
            banner.start();
            banner.setBackgroundColor(0xffeeeeee);
            descText.setText(analysisResult.getTitle());
            bottomLayout.setVisibility(View.VISIBLE);
        }

        //字体赋值
        AssetManager assetManager = getResources().getAssets();
        // The font is loaded from the app's assets each time findViews runs.
        Typeface typeFace = Typeface.createFromAsset(assetManager, "zkklt.ttf");
        netPhotoTitleText.setTypeface(typeFace);
    }

    @Override
    public final void initListener() {
        //返回关闭当前页面
        backImage.setOnClickListener(v -> finish());
        //保存图片功能
        saveText.setOnClickListener(v ->
        {
            //sd卡写入权限
            String[] PERMISSIONS = Config.PERMISSIONS;
            //判断sd卡写入权限
            if (PermissionsUtil.hasPermission(mActivity, PERMISSIONS)) {
                //保存图片
                saveImages(this);
            } else {
                // On denial only a toast is shown. On grant, saveImages runs just as it would have
                // with permission already held.
                PermissionsUtil
                        .requestPermission(this, new PermissionListener() {
                            @Override
                            public void permissionDenied(@NonNull String[] denyPermission) {
                                ToastUtil.showShortToast(mActivity, "请同意相关权限，否则无法正常使用!~");
                            }

                            @Override
                            public void permissionGranted(@NonNull String[] grantPermission) {
                                //保存图片
                                saveImages(NetPhotoWaterMarkActivity.this);
                            }
                        }, PERMISSIONS);
            }
        });

        //文案复制功能
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = descText.getText().toString();
                // Empty text gives the "nothing to copy" toast and skips the gate entirely.
                if (Utils.isNotEmpty(text)) {
                    //免费次数判断
                    if (!KvUtil.getBoolean("is_show_dialog") && !FreeTimesUtil.cIsVip(mActivity)) {
                        // The gate applies only when the "is_show_dialog" flag is false and
                        // FreeTimesUtil says the user is not VIP. In that case a sessionCount
                        // above zero allows the copy. At zero or below, a signed-out user is sent
                        // to login and a non-VIP user to the pay screen. Unlike saveImages,
                        // copying never reduces the free count.
                        if (MyApplication.sessionCount <= 0) {
                            //跳转到登录页面
                            BaseActivity currentActivity = mActivity;
                            if (UserManager.getUserInfo(currentActivity) == null) {
                                List<LoginChannel> list = new ArrayList();
                                list.add(LoginChannel.WECHAT);
                                // Only the WeChat channel is offered.
                                VestLoginActivity.Companion.launchLogin(mActivity, list);
                                return;
                            }

                            //需要跳转到充值页面
                            if (!UserManager.isVip(mActivity)) {
                                ToastUtil.showShortToast(mActivity, "免费次数已用尽，付费后无限次使用");
                                startActivity(new Intent(mActivity, VipPayActivity.class));
                                return;
                            }
                        } else {
                            VideoUtils.copyToClipboardMsg(mActivity, text);
                            ToastUtil.showShortToast(mActivity, "复制成功！");
                        }
                    } else {
                        VideoUtils.copyToClipboardMsg(mActivity, text);
                        ToastUtil.showShortToast(mActivity, "复制成功！");
                    }
                } else {
                    ToastUtil.showShortToast(mActivity, "暂无可复制内容!~");
                }
            }
        });
    }

    /**
     * 存储图片
     */
    public static void saveImages(NetPhotoWaterMarkActivity netPhotoWaterMarkActivity) {
        //免费次数判断
        if (!KvUtil.getBoolean("is_show_dialog") && !FreeTimesUtil.cIsVip(netPhotoWaterMarkActivity.mActivity)) {
            // Same conditions as copy: with the flag false and no VIP per FreeTimesUtil, saving
            // needs sessionCount above zero. At zero or below, every path here returns without
            // downloading.
            if (MyApplication.sessionCount <= 0) {
                //跳转到登录页面
                BaseActivity currentActivity = netPhotoWaterMarkActivity.mActivity;
                if (UserManager.getUserInfo(currentActivity) == null) {
                    List<LoginChannel> list = new ArrayList();
                    list.add(LoginChannel.WECHAT);
                    VestLoginActivity.Companion.launchLogin(netPhotoWaterMarkActivity.mActivity, list);
                    return;
                }

                //需要跳转到充值页面
                if (!UserManager.isVip(netPhotoWaterMarkActivity.mActivity)) {
                    ToastUtil.showShortToast(netPhotoWaterMarkActivity.mActivity, "免费次数已用尽，付费后无限次使用");
                    netPhotoWaterMarkActivity.startActivity(new Intent(netPhotoWaterMarkActivity, VipPayActivity.class));
                    return;
                }
                return;
            }
        }


        // With no images (for example, a missing result) nothing is downloaded and no dialog
        // appears, although the gate above may already have opened login or payment.
        if (netPhotoWaterMarkActivity.imageUrls != null
                && netPhotoWaterMarkActivity.imageUrls.size() > 0
        ) {
            // The dialog is created once and kept in the field, so later saves reuse it. The
            // margin and the non-cancelable setting are applied again before each show.
            if (netPhotoWaterMarkActivity.progressDialog == null) {
                netPhotoWaterMarkActivity.progressDialog = DownloadDialog.newInstance("保存中...");
            }
            netPhotoWaterMarkActivity.progressDialog.horizontalMarginDp = 70;
            netPhotoWaterMarkActivity.progressDialog.cancelable = false;
            netPhotoWaterMarkActivity.progressDialog.show(netPhotoWaterMarkActivity.getSupportFragmentManager());
            // Each file is named from the MD5 of its URL plus ".jpg", so a URL saved before maps
            // to the same file and is skipped. For three URLs, isLast is true only at position 2.
            for (int position = 0; position < netPhotoWaterMarkActivity.imageUrls.size(); position++) {
                // 文件名
                String fileName = StringUtils.strToMd5(netPhotoWaterMarkActivity.imageUrls.get(position)) + ".jpg";
                LogUtil.e("TAG", "fileName=>" + fileName);
                String strUrl = netPhotoWaterMarkActivity.imageUrls.get(position);
                boolean isLast = position == netPhotoWaterMarkActivity.imageUrls.size() - 1;
                // No separator is inserted, so the directory string from Config is used as a
                // prefix exactly as returned.
                File file = new File(Config.getImageExtractStorageDirectory(netPhotoWaterMarkActivity.mActivity) + fileName);
                if (!file.exists()) {
                    new Thread(new ImageDownloadTask(netPhotoWaterMarkActivity, strUrl, fileName, isLast)).start(); //打开线程下载图片
                } else {
                    // When the final image already exists, the dialog is dismissed here. When it
                    // does not, this loop leaves the dialog showing.
                    if (isLast) {
                        netPhotoWaterMarkActivity.progressDialog.dismiss();
                    }
                }
            }
            //创作权次数-1
            if (!FreeTimesUtil.cIsVip(netPhotoWaterMarkActivity)) {
                FreeTimesUtil.delFreeTimes(netPhotoWaterMarkActivity.mActivity, null);
            }
        }
    }

    /**
     * Shared by every save on this screen and created lazily in saveImages.
     */
    public DownloadDialog progressDialog = null;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so handleMessage runs there and can show toasts.
     */
    @SuppressLint("HandlerLeak")
    public final SaveResultHandler saveHandler = new SaveResultHandler();

    final class SaveResultHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // what 0 reports failure and 1 reports success; other values are ignored. The success
            // count is the size of the whole list, including images skipped because they already
            // existed.
            if (msg.what == 0) {
                ToastUtil.showShortToast(mActivity, "保存失败");
            } else if (msg.what == 1) {
                ToastUtil.showShortToast(mActivity, "保存成功" + imageUrls.size() + "张图片");
            }
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_net_photo_water_mark;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, a non-VIP user goes straight to the pay screen. A VIP user
        // stays here and has to tap save or copy again.
        if (requestCode == VestLoginActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                LogUtil.e("TAG", "登录成功！");
                BaseActivity currentActivity = mActivity;

                if (!UserManager.isVip(currentActivity)) {
                    ToastUtil.showShortToast(mActivity, "免费次数已用尽，付费后无限次使用");
                    startActivity(new Intent(this, VipPayActivity.class));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // BACKGROUND from onPause until onResume sets it back.
        pageState = PageState.BACKGROUND;
    }

    @Override
    public final void onResume() {
        super.onResume();

        pageState = PageState.FOREGROUND;
    }


    /**
     * Starts as FOREGROUND, so getPageState reports foreground before the first onResume.
     */
    public PageState pageState = PageState.FOREGROUND;

    @NonNull
    @Override
    public final PageState getPageState() {
        return pageState;
    }

}
