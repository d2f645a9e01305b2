package com.ralveza.jalbevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.welsalia.common.module.wechatlogin.AhzyLoginViewModel;

/**
 * Abstract binding for R.layout.activity_vest_login, with the screen (page) and its
 * AhzyLoginViewModel as variables. Inflating builds the Impl directly, without a mapper.
 */
public abstract class ActivityVestLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View btnWechatLogin;

  @NonNull
  public final View btnQqLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvUser;

  /**
   * Null until setPage stores the screen.
   */
  @Bindable
  protected VestLoginActivity mPage;

  /**
   * Null until setViewModel stores the view model.
   */
  @Bindable
  protected AhzyLoginViewModel mViewModel;

  public ActivityVestLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, View btnWechatLogin, View btnQqLogin, CheckBox cbAgreement,
      TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.btnWechatLogin = btnWechatLogin;
    this.btnQqLogin = btnQqLogin;
    this.cbAgreement = cbAgreement;
    this.tvUser = tvUser;
  }

  public abstract void setPage(@Nullable VestLoginActivity page);

  @Nullable
  public VestLoginActivity getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable AhzyLoginViewModel viewModel);

  @Nullable
  public AhzyLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVestLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, null);
  }

  @NonNull
  public static ActivityVestLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityVestLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params; the screen is added to it only when attachToRoot is true.
    View view = inflater.inflate(R.layout.activity_vest_login, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new ActivityVestLoginBindingImpl((DataBindingComponent) component, view);
  }

  public static ActivityVestLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVestLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_vest_login layout.
    return new ActivityVestLoginBindingImpl((DataBindingComponent) component, view);
  }
}
