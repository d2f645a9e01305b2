/*
 * Fills the about screen from the installed package's own metadata: icon and label from
 * ApplicationInfo, version from PackageInfo. The two links open web pages through KotlinUtils,
 * with URLs chosen by AgreementUrls.
 */
package com.ralveza.jalbevo.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsalia.comm.base.BaseActivity;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.util.AgreementUrls;
import com.ralveza.jalbevo.util.KotlinUtils;

/**
 * 关于我们: app icon, name and version, plus the user agreement and privacy policy pages of the
 * channel the app was packaged for.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void setView() {
        PackageManager pm = getPackageManager();
        ApplicationInfo info = getApplicationInfo();
        ImageView logo = findViewById(R.id.iv_logo);
        // loadIcon and loadLabel go through PackageManager, so they show what the launcher shows.
        logo.setImageDrawable(info.loadIcon(pm));
        TextView appName = findViewById(R.id.tv_app_name);
        appName.setText(info.loadLabel(pm));
        TextView version = findViewById(R.id.tv_version_name);
        String versionName = "";
        try {
            // If the lookup fails, versionName stays "" and the screen shows just "V".
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText("V" + versionName);
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setClick() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // AgreementUrls picks the URL from this context; the third argument is the page title,
        // "用户协议" for the user agreement.
        findViewById(R.id.tv_user_agreement).setOnClickListener(v ->
                KotlinUtils.INSTANCE.openWebPage(this, AgreementUrls.getUserAgreementUrl(this), "用户协议"));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                KotlinUtils.INSTANCE.openWebPage(this, AgreementUrls.getPrivacyPolicyUrl(this), "隐私政策"));
    }
}
