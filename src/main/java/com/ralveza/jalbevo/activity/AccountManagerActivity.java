package com.ralveza.jalbevo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welsalia.comm.base.BaseActivity;
import com.ralveza.jalbevo.R;

import app.dialog.TwoButtonDialog;
import app.jalbevo.callback.AccountManagerCallback;

/**
 * 账号设置: log out, or cancel the account. Both ask first through TwoButtonDialog; its confirm
 * button runs the logout (AccountManagerCallback says which of the two was asked).
 */
public class AccountManagerActivity extends BaseActivity {

    /**
     * The context TwoButtonDialog shows its toast with.
     */
    public final Activity baseActivity = this;

    @Override
    protected int setLayout() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void setView() {
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setClick() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_logout).setOnClickListener(v ->
                showConfirm("退出登录", "确定要退出当前账号吗？", "退出", false));
        findViewById(R.id.tv_cancel_account).setOnClickListener(v ->
                showConfirm("注销账号", "注销后账号信息将无法恢复，确定要注销吗？", "注销", true));
    }

    /**
     * @param cancelAccount true for "cancel account", false for "log out"
     */
    private void showConfirm(String title, String msg, String sure, boolean cancelAccount) {
        TwoButtonDialog dialog = new TwoButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("sure", sure);
        bundle.putString("cancel", "取消");
        dialog.setArguments(bundle);
        dialog.callback = new AccountManagerCallback(this, cancelAccount);
        dialog.horizontalMarginDp = 40;
        dialog.show(getSupportFragmentManager());
    }
}
