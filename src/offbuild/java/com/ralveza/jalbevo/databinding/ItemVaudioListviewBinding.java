/*
 * Declares the view handles and factory methods for a file row built from item_vaudio_listview.
 * The constructor receives every view already found by the concrete subclass and stores each one
 * in a public final field. The static inflate methods create a new row, and the bind methods
 * attach to one that is already inflated. The bound data is one WMFileEntity held in mViewModel;
 * the subclass's setViewModel stores it and schedules the rebind that copies its fields onto the
 * views. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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

import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.WMFileEntity;

public abstract class ItemVaudioListviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RelativeLayout itemWorks;

  @NonNull
  public final ImageView ivCheckedState;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ImageView ivHandleMore;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final RelativeLayout layoutFileDesc;

  @NonNull
  public final RelativeLayout layoutHandleCont;

  @NonNull
  public final RelativeLayout layoutHandleReset;

  @NonNull
  public final RelativeLayout layoutHandleShare;

  @NonNull
  public final RelativeLayout layoutThumb;

  @NonNull
  public final RelativeLayout layoutThumb1;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTime;

  @NonNull
  public final TextView tvSaveTo;

  @NonNull
  public final TextView tvShowFileName;

  @NonNull
  public final View viewLine;

  @Bindable
  protected WMFileEntity mViewModel;

  /**
   * _localFieldCount is the number of observable values the binding tracks, and the concrete row
   * passes 0. The view arguments are stored as given and exposed to callers, so each one must
   * already have the declared type.
   */
  public ItemVaudioListviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, RelativeLayout itemWorks, ImageView ivCheckedState, ImageView ivFileType,
      ImageView ivHandleMore, ImageView ivThumb, RelativeLayout layoutFileDesc,
      RelativeLayout layoutHandleCont, RelativeLayout layoutHandleReset,
      RelativeLayout layoutHandleShare, RelativeLayout layoutThumb, RelativeLayout layoutThumb1,
      TextView tvFileSize, TextView tvFileTime, TextView tvSaveTo, TextView tvShowFileName,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.itemWorks = itemWorks;
    this.ivCheckedState = ivCheckedState;
    this.ivFileType = ivFileType;
    this.ivHandleMore = ivHandleMore;
    this.ivThumb = ivThumb;
    this.layoutFileDesc = layoutFileDesc;
    this.layoutHandleCont = layoutHandleCont;
    this.layoutHandleReset = layoutHandleReset;
    this.layoutHandleShare = layoutHandleShare;
    this.layoutThumb = layoutThumb;
    this.layoutThumb1 = layoutThumb1;
    this.tvFileSize = tvFileSize;
    this.tvFileTime = tvFileTime;
    this.tvSaveTo = tvSaveTo;
    this.tvShowFileName = tvShowFileName;
    this.viewLine = viewLine;
  }

  /**
   * Implementations store the entity and request a rebind. A null entity is accepted.
   */
  public abstract void setViewModel(@Nullable WMFileEntity viewModel);

  @Nullable
  public WMFileEntity getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVaudioListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVaudioListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_vaudio_listview and returns the binding created for
    // it, typed by the explicit generic argument.
    return ViewDataBinding.<ItemVaudioListviewBinding>inflateInternal(inflater, R.layout.item_vaudio_listview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVaudioListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVaudioListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVaudioListviewBinding>inflateInternal(inflater, R.layout.item_vaudio_listview, null, false, component);
  }

  public static ItemVaudioListviewBinding bind(@NonNull View view) {
    // Intended for a view already inflated from item_vaudio_listview.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVaudioListviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built. The cast assumes view really came from
    // item_vaudio_listview.
    return (ItemVaudioListviewBinding)bind(component, view, R.layout.item_vaudio_listview);
  }
}
