// Stand-in for the grantor permission helper (com.github.dfqin:grantor): the invisible activity
// that asks Android for the permissions and answers the PermissionListener.
// Manifest: <activity android:name="com.github.dfqin.grantor.PermissionActivity"
//   android:exported="false" android:theme="@android:style/Theme.Translucent.NoTitleBar" />
package com.github.dfqin.grantor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    private static final int PERMISSION_REQUEST_CODE = 64;

    private String[] permission;
    private String key;
    private boolean showTip;
    private PermissionsUtil.TipInfo tipInfo;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permission = intent.getStringArrayExtra("permission");
        key = intent.getStringExtra("key");
        showTip = intent.getBooleanExtra("showTip", true);
        tipInfo = (PermissionsUtil.TipInfo) intent.getSerializableExtra("tip");
        if (permission == null || key == null) {
            finish();
            return;
        }
        if (PermissionsUtil.hasPermission(this, permission)) {
            granted();
        } else {
            requestPermissions(permission, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (permissions.length > 0 && refused.isEmpty()) {
            granted();
        } else if (showTip) {
            showTipDialog(refused.toArray(new String[0]));
        } else {
            denied(refused.isEmpty() ? permission : refused.toArray(new String[0]));
        }
    }

    private void showTipDialog(final String[] refused) {
        String title = tipInfo != null && tipInfo.title != null ? tipInfo.title : "帮助";
        String content = tipInfo != null && tipInfo.content != null ? tipInfo.content
                : "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开所需权限。";
        String cancel = tipInfo != null && tipInfo.cancel != null ? tipInfo.cancel : "取消";
        String ensure = tipInfo != null && tipInfo.ensure != null ? tipInfo.ensure : "设置";
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(cancel, (dialog, which) -> denied(refused))
                .setPositiveButton(ensure, (dialog, which) -> {
                    Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settings.setData(Uri.parse("package:" + getPackageName()));
                    settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(settings);
                    } catch (Exception ignored) {
                    }
                    denied(refused);
                })
                .show();
    }

    private void granted() {
        PermissionListener listener = PermissionsUtil.fetchListener(key);
        answered = true;
        if (listener != null) {
            listener.permissionGranted(permission);
        }
        finish();
    }

    private void denied(String[] refused) {
        PermissionListener listener = PermissionsUtil.fetchListener(key);
        answered = true;
        if (listener != null) {
            listener.permissionDenied(refused);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closed before an answer (e.g. the system killed the request): report a refusal.
        if (!answered && key != null && !isChangingConfigurations()) {
            PermissionListener listener = PermissionsUtil.fetchListener(key);
            if (listener != null) {
                listener.permissionDenied(permission);
            }
        }
        super.onDestroy();
    }
}
