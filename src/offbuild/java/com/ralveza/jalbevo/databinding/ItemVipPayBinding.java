/*
 * Binds the item_vip_pay layout, a QMUI round linear container with a state row and five text
 * views, to one bindable GoodInfoWrap view model. The four inflate overloads and two bind
 * overloads each reach ViewDataBinding with R.layout.item_vip_pay; those without a component
 * argument use DataBindingUtil's default component. getViewModel reads the protected field
 * directly and returns null until it is assigned.
 */
package com.ralveza.jalbevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsalia.common.data.bean.GoodInfoWrap;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ralveza.jalbevo.R;

public abstract class ItemVipPayBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundLinearLayout itemVipPay;

  @NonNull
  public final LinearLayout layoutVipState;

  @NonNull
  public final TextView tvAngleCopy;

  @NonNull
  public final TextView tvCostPrice;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMoneyMark;

  @NonNull
  public final TextView tvShowMoney;

  @Bindable
  protected GoodInfoWrap mViewModel;

  public ItemVipPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundLinearLayout itemVipPay, LinearLayout layoutVipState, TextView tvAngleCopy,
      TextView tvCostPrice, TextView tvMemberName, TextView tvMoneyMark, TextView tvShowMoney) {
    // The base class is initialized first with the component, root and local field count; the
    // seven child views are then kept in final fields that cannot be reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemVipPay = itemVipPay;
    this.layoutVipState = layoutVipState;
    this.tvAngleCopy = tvAngleCopy;
    this.tvCostPrice = tvCostPrice;
    this.tvMemberName = tvMemberName;
    this.tvMoneyMark = tvMoneyMark;
    this.tvShowMoney = tvShowMoney;
  }

  /**
   * Abstract here; the annotation allows a null model.
   */
  public abstract void setViewModel(@Nullable GoodInfoWrap viewModel);

  @Nullable
  public GoodInfoWrap getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; the view joins root only when attachToRoot is true, though
    // root still supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVipPayBinding>inflateInternal(inflater, R.layout.item_vip_pay, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view gets no layout parameters from one and is not
    // attached.
    return ViewDataBinding.<ItemVipPayBinding>inflateInternal(inflater, R.layout.item_vip_pay, null, false, component);
  }

  public static ItemVipPayBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_vip_pay instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipPayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVipPayBinding)bind(component, view, R.layout.item_vip_pay);
  }
}
