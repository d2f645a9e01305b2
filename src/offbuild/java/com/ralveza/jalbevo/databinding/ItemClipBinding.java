/*
 * Binds the item_clip layout, an image, a linear container and a name text view, to one bindable
 * ClipInfo exposed as the view model. Each inflate and bind overload ends in ViewDataBinding with
 * R.layout.item_clip, the shorter ones filling in DataBindingUtil's default component;
 * getViewModel returns the protected field, which is null until assigned.
 */
package com.ralveza.jalbevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.bean.ClipInfo;

public abstract class ItemClipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClipSrc;

  @NonNull
  public final LinearLayout itemClip;

  @NonNull
  public final TextView tvClipName;

  @Bindable
  protected ClipInfo mViewModel;

  public ItemClipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgClipSrc, LinearLayout itemClip, TextView tvClipName) {
    // Hands the component, root and local field count to ViewDataBinding before keeping the three
    // child views in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClipSrc = imgClipSrc;
    this.itemClip = itemClip;
    this.tvClipName = tvClipName;
  }

  public abstract void setViewModel(@Nullable ClipInfo viewModel);

  @Nullable
  public ClipInfo getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemClipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the view is inflated unattached and without parent layout parameters;
    // the three-argument overload takes a parent for those.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemClipBinding>inflateInternal(inflater, R.layout.item_clip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemClipBinding>inflateInternal(inflater, R.layout.item_clip, null, false, component);
  }

  public static ItemClipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClipBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's ViewDataBinding result to this binding type for the item_clip layout
    // id.
    return (ItemClipBinding)bind(component, view, R.layout.item_clip);
  }
}
