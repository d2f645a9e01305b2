/*
 * Declares the two view handles and the factory methods for a video row built from
 * item_video_listview. It holds two bindable values: a click listener and a LocalVideoModel. The
 * subclass's setters store these values. inflate creates a new row and bind attaches to one
 * already inflated; the overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.ralveza.jalbevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.LocalVideoModel;

public abstract class ItemVideoListviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvDuration;

  /**
   * Exposed to the layout as a bindable value; the subclass setter stores it.
   */
  @Bindable
  protected View.OnClickListener mOnItemClickListener;

  @Bindable
  protected LocalVideoModel mViewModel;

  /**
   * Receives iv and tvDuration already found and cast by the subclass. The concrete row passes 0
   * for _localFieldCount.
   */
  public ItemVideoListviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvDuration = tvDuration;
  }

  public abstract void setOnItemClickListener(@Nullable View.OnClickListener onItemClickListener);

  @Nullable
  public View.OnClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  public abstract void setViewModel(@Nullable LocalVideoModel viewModel);

  @Nullable
  public LocalVideoModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVideoListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root at once or only given its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVideoListviewBinding>inflateInternal(inflater, R.layout.item_video_listview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVideoListviewBinding>inflateInternal(inflater, R.layout.item_video_listview, null, false, component);
  }

  public static ItemVideoListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoListviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_video_listview.
    return (ItemVideoListviewBinding)bind(component, view, R.layout.item_video_listview);
  }
}
