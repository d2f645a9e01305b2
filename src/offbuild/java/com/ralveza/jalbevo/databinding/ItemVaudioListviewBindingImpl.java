/*
 * Concrete binding for the file row. It maps the layout's 17 views into the base-class fields. On
 * each rebind it reads checked, selected, time, resType, file size and name from a WMFileEntity.
 * It writes them onto the check icon, the two thumbnail containers and four text views.
 * setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the
 * bits under the lock and writes every bound view when either bit is set. resType picks which
 * thumbnail container is marked selected and which save-to label is shown, while selected picks
 * the check drawable.
 */
package com.ralveza.jalbevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralveza.jalbevo.R;

import adapter.ViewStyleAdapter;

public class ItemVaudioListviewBindingImpl extends ItemVaudioListviewBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views with no binding expression are found by id rather than by tag, and each id is given a
    // slot after the tagged slots 0-7. For example, R.id.frame goes to slot 8, which the
    // constructor casts to FrameLayout for the frame field.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.frame, 8);
    sViewsWithIds.put(R.id.iv_thumb, 9);
    sViewsWithIds.put(R.id.iv_file_type, 10);
    sViewsWithIds.put(R.id.layout_file_desc, 11);
    sViewsWithIds.put(R.id.iv_handle_more, 12);
    sViewsWithIds.put(R.id.layout_handle_cont, 13);
    sViewsWithIds.put(R.id.view_line, 14);
    sViewsWithIds.put(R.id.layout_handle_reset, 15);
    sViewsWithIds.put(R.id.layout_handle_share, 16);
  }

  public ItemVaudioListviewBindingImpl(@Nullable DataBindingComponent decorator, @NonNull View root) {
    // 17 slots: 0-7 for tagged views plus 8-16 for the ids listed above.
    this(decorator, root, ViewDataBinding.mapBindings(decorator, root, 17, sIncludes, sViewsWithIds));
  }
  private ItemVaudioListviewBindingImpl(DataBindingComponent decorator, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order. ivCheckedState comes from
    // slot 7, tvSaveTo from slot 6 and tvShowFileName from slot 5.
    super(decorator, root, 0
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[14]
        );
    // Only the views found by tag, slots 0-7, have their tags cleared.
    this.itemWorks.setTag(null);
    this.ivCheckedState.setTag(null);
    this.layoutThumb.setTag(null);
    this.layoutThumb1.setTag(null);
    this.tvFileSize.setTag(null);
    this.tvFileTime.setTag(null);
    this.tvSaveTo.setTag(null);
    this.tvShowFileName.setTag(null);
    setRootTag(root);
    // Forces the first full bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 meets the 0x3 mask, so all bound views are rewritten on the next pass.
            mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // 16: viewModel variable id
    if (16 == variableId) {
      // Only id 16 is accepted; other ids return false. A value that is not a WMFileEntity fails
      // this cast.
      setViewModel((com.ralveza.jalbevo.data.bean.WMFileEntity) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.ralveza.jalbevo.data.bean.WMFileEntity ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 flags the view model change. The property notification and requestRebind run after
      // the lock is released.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing is handled here.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setViewModel that arrives during a bind keeps
      // its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ralveza.jalbevo.data.bean.WMFileEntity viewModel = mViewModel;
    java.lang.String viewModelFileSize = null;
    java.lang.String viewModelTime = null;
    java.lang.Boolean viewModelChecked = null;
    // These hold safeUnbox results. safeUnbox turns a null Boolean into false, so a missing
    // checked or selected value shows as unchecked.
    boolean androidXDatabindingViewDataBindingSafeUnboxViewModelChecked = false;
    boolean androidXDatabindingViewDataBindingSafeUnboxViewModelSelected = false;
    boolean viewModelResTypeEqualsOneInt1 = false;
    java.lang.Boolean viewModelSelected = null;
    android.graphics.drawable.Drawable ivCheckedStateDrawable = null;
    java.lang.String viewModelSaveToType = null;
    int viewModelResType = 0;
    java.lang.String viewModelName = null;
    boolean viewModelResTypeEqualsZeroInt1 = false;

    if ((dirtyFlags & 0x3L) != 0) {



      // A null entity leaves every local at its default: null strings and Booleans, and resType 0.
      if (viewModel != null) {
        // read viewModel.checked
        viewModelChecked = viewModel.getChecked();
        // read viewModel.selected
        viewModelSelected = viewModel.getSelected();
        // read viewModel.time
        viewModelTime = viewModel.getTime();
        // read viewModel.resType
        viewModelResType = viewModel.getResType();
        // read viewModel.fileSize
        viewModelFileSize = viewModel.getFileSize();
        // read viewModel.name
        viewModelName = viewModel.getName();
      }
      // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checked)
      androidXDatabindingViewDataBindingSafeUnboxViewModelChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChecked);
      // read viewModel.resType == 1
      viewModelResTypeEqualsOneInt1 = (viewModelResType) == (1);
      // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selected)
      androidXDatabindingViewDataBindingSafeUnboxViewModelSelected = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelected);
      // read viewModel.resType == 0
      viewModelResTypeEqualsZeroInt1 = (viewModelResType) == (0);
      if((dirtyFlags & 0x3L) != 0) {
        if(viewModelResTypeEqualsOneInt1) {
                // Branch bits go only into the local copy of the flags: 0x4/0x8 for resType 1,
                // 0x10/0x20/0x100/0x200 for resType 0, and 0x40/0x80 for selected. The view writes
                // below test just 0x3.
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(viewModelResTypeEqualsZeroInt1) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x200L;
        }
        else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x100L;
        }
      }



      // Example: resType 0, which includes the null-entity case, gives the first label and selects
      // layoutThumb. resType 1 gives the second label and selects layoutThumb1. Any other value,
      // such as 2, gives the second label and selects neither container.
      if (viewModelResTypeEqualsZeroInt1) {
        // read "保存到相册"
        viewModelSaveToType = "保存到相册";
      }
      else {
        // read "保存到手机"
        viewModelSaveToType = "保存到手机";
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(androidXDatabindingViewDataBindingSafeUnboxViewModelSelected) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
      }
      if (androidXDatabindingViewDataBindingSafeUnboxViewModelSelected) {
        // Loads the drawable using the check view's own context, picking icon_check_selected or
        // icon_check_normal by selected.
        ivCheckedStateDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCheckedState.getContext(), com.ralveza.jalbevo.R.drawable.icon_check_selected);
      }
      else {
        ivCheckedStateDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCheckedState.getContext(), com.ralveza.jalbevo.R.drawable.icon_check_normal);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The drawable follows selected, while the setSelected call below follows checked, so the
      // two flags drive ivCheckedState separately.
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheckedState, ivCheckedStateDrawable);
      ViewStyleAdapter.setSelected(this.ivCheckedState, androidXDatabindingViewDataBindingSafeUnboxViewModelChecked, null, null, null);
      ViewStyleAdapter.setSelected(this.layoutThumb, viewModelResTypeEqualsZeroInt1, null, null, null);
      ViewStyleAdapter.setSelected(this.layoutThumb1, viewModelResTypeEqualsOneInt1, null, null, null);
      // Null strings from a null entity are passed straight to the text adapter.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileSize, viewModelFileSize);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileTime, viewModelTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSaveTo, viewModelSaveToType);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowFileName, viewModelName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
