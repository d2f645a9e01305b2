/*
 * Binds one ClipInfo to a clip row, showing its icon resource and its name. setViewModel, or
 * setVariable with id 6, stores the item, sets bit 1 and asks for a rebind. executeBindings later
 * snapshots the flags, reads clipSrc and clipName, and writes them to the image and text views. No
 * observable fields are registered, so a later change inside the same ClipInfo only shows after it
 * is set again or invalidateAll runs.
 */
package com.ralveza.jalbevo.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.ralveza.jalbevo.bean.ClipInfo

/**
 * Binding for one clip item. Bit 1 means the ClipInfo was set and bit 2 means a full invalidation;
 * mask 3 covers both.
 */
class ItemClipBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any>) :
    ItemClipBinding(component, view, 0, bindings[1] as ImageView, bindings[0] as LinearLayout, bindings[2] as TextView) {
    /**
     * Read and cleared only inside synchronized blocks, so a setter on another thread and a
     * running rebind pass do not lose each other's bits.
     */
    private var mDirtyFlags: Long = -1

    override fun executeBindings() {
        val clipSrc: Int
        val dirtyFlags: Long
        var clipName: String? = null
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val clipInfo = mViewModel
        // With no ClipInfo the name becomes null and the icon id falls back to 0.
        if ((dirtyFlags and 3L) != 0L && clipInfo != null) {
            clipSrc = clipInfo.clipSrc
            clipName = clipInfo.clipName
        } else {
            clipSrc = 0
        }
        if ((dirtyFlags and 3L) != 0L) {
            val imageView = imgClipSrc
            // clipSrc is passed on as a drawable resource id, so a ClipInfo has to carry a valid
            // id for the icon to load.
            imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.context, clipSrc))
            TextViewBindingAdapter.setText(tvClipName, clipName)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Full invalidation replaces any earlier bits with bit 2 alone, which mask 3 still
            // covers.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * The superclass was built with zero local observable fields, so no change is registered here
     * and any report is ignored.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only variable id 6 is accepted; other ids return false.
        if (6 != variableId) {
            return false
        }
        setViewModel(variable as ClipInfo?)
        return true
    }

    override fun setViewModel(clipInfo: ClipInfo?) {
        mViewModel = clipInfo
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }

    init {
        imgClipSrc.tag = null
        itemClip.tag = null
        tvClipName.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Three slots, all found by tag: 0 is the row layout, 1 the icon and 2 the name. There is no
     * ids table.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds)) {}
}
