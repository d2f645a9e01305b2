/*
 * Binds one speaker row. The constructor finds the icon, the background container and the name
 * text once. Each rebind reads the selected flag, icon name and description from a
 * CustomSpeakerBean and writes them onto those views. setViewModel sets bit 0x1 and invalidateAll
 * sets bit 0x2 in mDirtyFlags, and both request a rebind. executeBindings later takes and clears
 * those bits under the lock and updates the views when either bit is set. No observable fields are
 * watched, so a change inside the bean shows only after setViewModel or invalidateAll runs again.
 */
package com.ralveza.jalbevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.ViewStyleAdapter;

import image.ImageLoader;

public class ItemSpeakerListviewBindingImpl extends ItemSpeakerListviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemSpeakerListviewBindingImpl(@Nullable DataBindingComponent decorator, @NonNull View root) {
        // mapBindings walks the row layout and fills a 3-slot array with the views found by tag.
        // No included layouts and no id-only views exist here, so both tables are null.
        this(decorator, root, ViewDataBinding.mapBindings(decorator, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSpeakerListviewBindingImpl(DataBindingComponent decorator, View root, Object[] bindings) {
        super(decorator, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views. setRootTag then links the root
        // view to this binding so the binding can be found from the view.
        this.ivSpeakerFace.setTag(null);
        this.llStyleBg.setTag(null);
        this.tvSpeakerName.setTag(null);
        setRootTag(root);
        // Forces the first full bind, which sets the row from whatever view model is present,
        // possibly null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone already meets the 0x3 mask in
                // executeBindings, so every view is rewritten.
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
            // Id 16 is the only variable this layout accepts; any other id returns false so the
            // caller knows it was ignored. A value that is not a CustomSpeakerBean fails this cast
            // with ClassCastException.
            setViewModel((com.ralveza.jalbevo.data.bean.CustomSpeakerBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ralveza.jalbevo.data.bean.CustomSpeakerBean ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed. notifyPropertyChanged(16) informs listeners
            // of this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there are no field changes to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setViewModel that arrives during a
            // bind leaves its bit set for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the parsed background colour. isSelected true gives Color.parseColor("#FFFFFF");
        // false, or a null view model, gives "#1E1E2F".
        int viewModelIsSelectedViewBg0ColorColor = 0;
        java.lang.String viewModelIconName = null;
        boolean viewModelIsSelected = false;
        com.ralveza.jalbevo.data.bean.CustomSpeakerBean viewModel = mViewModel;
        java.lang.String viewModelSpeakerDesc = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stay in place: not selected, a null icon
                // name and null text.
                if (viewModel != null) {
                    // read viewModel.isSelected
                    viewModelIsSelected = viewModel.isSelected();
                    // read viewModel.iconName
                    viewModelIconName = viewModel.getIconName();
                    // read viewModel.speakerDesc
                    viewModelSpeakerDesc = viewModel.getSpeakerDesc();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsSelected) {
                        // Records the chosen branch only in the local copy of the flags (0x8
                        // selected, 0x4 not). The view updates below test just 0x3.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read android.graphics.Color.parseColor(viewModel.isSelected ? "#FFFFFF":"#1E1E2F")
                viewModelIsSelectedViewBg0ColorColor = android.graphics.Color.parseColor(viewModelIsSelected ? "#FFFFFF":"#1E1E2F");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are written together whenever either dirty bit is set, even if only
            // one bean value changed.
            ImageLoader.loadIcon(this.ivSpeakerFace, viewModelIconName);
            ViewStyleAdapter.setBackgroundColor(this.llStyleBg, viewModelIsSelectedViewBg0ColorColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpeakerName, viewModelSpeakerDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
