/*
 * Concrete binding for the video row. It finds the FrameLayout root, the thumbnail ImageView and
 * the duration TextView. On rebind it passes the model's videoPath and iv to
 * ImageLoader.loadVideoThumbnail. Bit 0x2 in mDirtyFlags marks a new view model and bit 0x4 a full
 * invalidate. executeBindings acts when either is set, using mask 0x6.
 */
package com.ralveza.jalbevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralveza.jalbevo.R;

import image.ImageLoader;

public class ItemVideoListviewBindingImpl extends ItemVideoListviewBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // tv_duration has no binding expression, so it is found by id and placed in slot 2. Slots 0
    // and 1 hold the tagged root and iv.
    sViewsWithIds.put(R.id.tv_duration, 2);
  }

  public ItemVideoListviewBindingImpl(@Nullable DataBindingComponent decorator, @NonNull View root) {
    // Three slots: the root FrameLayout, iv and tvDuration.
    this(decorator, root, ViewDataBinding.mapBindings(decorator, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemVideoListviewBindingImpl(DataBindingComponent decorator, View root, Object[] bindings) {
    super(decorator, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.iv.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x4 is the full-invalidate bit; it falls inside the 0x6 mask, so the thumbnail is
            // reloaded.
            mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Id 11 sets the click listener and id 16 the view model. Any other id returns false.
    boolean variableSet = true;
    // 11: onItemClickListener, 16: viewModel variable ids
    if (11 == variableId) {
      setOnItemClickListener((android.view.View.OnClickListener) variable);
    }
    else if (16 == variableId) {
      setViewModel((com.ralveza.jalbevo.data.bean.LocalVideoModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setOnItemClickListener(@Nullable android.view.View.OnClickListener OnItemClickListener) {
    this.mOnItemClickListener = OnItemClickListener;
  }
  @Override
  public void setViewModel(@Nullable com.ralveza.jalbevo.data.bean.LocalVideoModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the view model as changed before the rebind is requested.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock keeps the bit from a concurrent setViewModel
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ralveza.jalbevo.data.bean.LocalVideoModel viewModel = mViewModel;
    java.lang.String viewModelVideoPath = null;

    if ((dirtyFlags & 0x6L) != 0)
        {



        // A null model leaves viewModelVideoPath null, and that null is still handed to
        // ImageLoader below.
        if (viewModel != null) {
          // read viewModel.videoPath
          viewModelVideoPath = viewModel.getVideoPath();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      ImageLoader.loadVideoThumbnail(this.iv, viewModelVideoPath);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  private final android.widget.FrameLayout mboundView0;
}
