/*
 * Binds the fragment_vip layout to typed references for its banner, images, payment rows, lists
 * and text, and to two bindable variables, a VipFragment page and a VipViewModel. Every static
 * inflate and bind overload ends in ViewDataBinding with R.layout.fragment_vip, and those without
 * a component argument pass DataBindingUtil's default component. Subclasses implement setPage and
 * setViewModel, while getPage and getViewModel read the protected fields directly, so they return
 * null until something assigns them.
 */
package com.ralveza.jalbevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.fragment.vip.VipFragment;
import com.ralveza.jalbevo.fragment.vip.VipViewModel;
import com.to.aboomy.pager2banner.Banner;

public abstract class FragmentVipBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgRun;

  @NonNull
  public final ImageView imgRun2;

  @NonNull
  public final ImageView imgVipPayGif;

  @NonNull
  public final ImageView ivAli;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final RelativeLayout layoutAliPay;

  @NonNull
  public final RelativeLayout layoutBottomBtn;

  @NonNull
  public final RelativeLayout layoutWechatPay;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final FrameLayout rlPay;

  @NonNull
  public final RecyclerView rvVipClip;

  @NonNull
  public final TextView tvMiddle;

  @Bindable
  protected VipFragment mPage;

  @Bindable
  protected VipViewModel mViewModel;

  public FragmentVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ImageView imgBack, ImageView imgRun, ImageView imgRun2,
      ImageView imgVipPayGif, ImageView ivAli, ImageView ivWechat, RelativeLayout layoutAliPay,
      RelativeLayout layoutBottomBtn, RelativeLayout layoutWechatPay, RecyclerView recycleView,
      FrameLayout rlPay, RecyclerView rvVipClip, TextView tvMiddle) {
    // The base class receives the binding component, root view and local field count first; each
    // child view is then stored in a final field, so these references cannot change after
    // construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.imgBack = imgBack;
    this.imgRun = imgRun;
    this.imgRun2 = imgRun2;
    this.imgVipPayGif = imgVipPayGif;
    this.ivAli = ivAli;
    this.ivWechat = ivWechat;
    this.layoutAliPay = layoutAliPay;
    this.layoutBottomBtn = layoutBottomBtn;
    this.layoutWechatPay = layoutWechatPay;
    this.recycleView = recycleView;
    this.rlPay = rlPay;
    this.rvVipClip = rvVipClip;
    this.tvMiddle = tvMiddle;
  }

  /**
   * Left abstract here; the annotation permits passing a null page.
   */
  public abstract void setPage(@Nullable VipFragment page);

  @Nullable
  public VipFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable VipViewModel viewModel);

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload with the default component, which inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when given, supplies layout parameters and receives the view only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, null, false, component);
  }

  public static FragmentVipBinding bind(@NonNull View view) {
    // Wraps an already inflated view rather than inflating; the view has to come from the
    // fragment_vip layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding's bind returns the base binding type.
    return (FragmentVipBinding)bind(component, view, R.layout.fragment_vip);
  }
}
