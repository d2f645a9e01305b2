package com.ralveza.jalbevo.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.module.wechatlogin.AhzyLoginViewModel;

/**
 * Binding for the login screen. Back calls page.onBackClick, the channel buttons call
 * page.onLoginClick, and the tick is written to the view model. Bit 1 means the page was set,
 * bit 2 the view model, bit 4 a full invalidation; only the view model changes the views (which
 * channel buttons show, the tick's state).
 */
public class ActivityVestLoginBindingImpl extends ActivityVestLoginBinding {
  private long mDirtyFlags = -1;

  public ActivityVestLoginBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, 0,
        (ImageView) root.findViewById(R.id.iv_back),
        root.findViewById(R.id.btn_wechat_login),
        root.findViewById(R.id.btn_qq_login),
        (CheckBox) root.findViewById(R.id.cb_agreement),
        (TextView) root.findViewById(R.id.tv_user));
    ivBack.setOnClickListener(v -> {
      VestLoginActivity page = mPage;
      if (page != null) {
        page.onBackClick(v);
      }
    });
    btnWechatLogin.setOnClickListener(v -> {
      VestLoginActivity page = mPage;
      if (page != null) {
        page.onLoginClick(LoginChannel.WECHAT);
      }
    });
    btnQqLogin.setOnClickListener(v -> {
      VestLoginActivity page = mPage;
      if (page != null) {
        page.onLoginClick(LoginChannel.QQ);
      }
    });
    cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
      AhzyLoginViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setAgreementChecked(isChecked);
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AhzyLoginViewModel viewModel = mViewModel;
    if ((dirtyFlags & 6L) != 0 && viewModel != null) {
      btnWechatLogin.setVisibility(viewModel.hasChannel(LoginChannel.WECHAT) ? View.VISIBLE : View.GONE);
      btnQqLogin.setVisibility(viewModel.hasChannel(LoginChannel.QQ) ? View.VISIBLE : View.GONE);
      if (cbAgreement.isChecked() != viewModel.isAgreementChecked()) {
        cbAgreement.setChecked(viewModel.isAgreementChecked());
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof VestLoginActivity) {
      setPage((VestLoginActivity) variable);
      return true;
    }
    if (variable instanceof AhzyLoginViewModel) {
      setViewModel((AhzyLoginViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable VestLoginActivity page) {
    mPage = page;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable AhzyLoginViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 2;
    }
    super.requestRebind();
  }
}
