/*
 * Binds one GoodInfoWrap to a VIP price card. The wrap's select flag picks the card's fill and
 * stroke colours, and its GoodInfo supplies the name, the corner copy, the struck-through original
 * price and the shown price. setViewModel stores the wrap, sets bit 2 and requests a rebind, while
 * a toggle of the observed select flag reaches onFieldChange and sets bit 1. executeBindings
 * snapshots and clears the flags under the lock, computes values only for the dirty masks and then
 * writes the views, so a selection change recolours the card without rewriting its texts.
 */
package com.ralveza.jalbevo.databinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.GoodInfoWrap
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.ralveza.jalbevo.R
import util.ViewVisibilityUtil

/**
 * Binding for one VIP price item. Bits: 1 = select toggled, 2 = GoodInfoWrap set, 4 = full
 * invalidation. Mask 7 drives colours, mask 6 drives text, and mask 4 only the strike-through.
 */
class ItemVipPayBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any>) :
    ItemVipPayBinding(component, view, 1, bindings[0] as QMUIRoundLinearLayout, bindings[1] as LinearLayout, bindings[2] as TextView, bindings[5] as TextView, bindings[3] as TextView, bindings[6] as TextView, bindings[4] as TextView) {
    /**
     * Starts with all bits set. The invalidateAll in init replaces it with 4, and each
     * executeBindings pass clears it under the lock.
     */
    private var mDirtyFlags: Long = -1

    override fun executeBindings() {
        var costPrice: String? = null
        var originalPrice: Any? = null
        val strokeColor: Int
        val backgroundColor: Int
        var goodInfo: GoodInfo?
        var name: String?
        var angleCopy: String?
        var hasAngleCopy: Boolean
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val goodInfoWrap = mViewModel
        // For example, a select toggle alone gives flags 1: 1 and 7 = 1 recomputes the colours,
        // but 1 and 6 = 0 skips reading and writing the text values.
        if ((dirtyFlags and 7L) != 0L) {
            val select = if (goodInfoWrap != null) goodInfoWrap.select else null
            // Observes the wrap's select flag at local id 0, so toggling it recolours the card
            // without resetting the item. A missing flag counts as unselected.
            updateRegistration(0, select)
            val selected = if (select != null) select.get() else false
            if ((dirtyFlags and 7L) != 0L) {
                dirtyFlags = if (selected) dirtyFlags or 16 or 64 else dirtyFlags or 8 or 32
            }
            strokeColor = Color.parseColor(if (selected) "#FFF1E8D7" else "#FF2D2F33")
            backgroundColor = Color.parseColor(if (selected) "#FF212327" else "#FF1A1A2A")
            // Text values are read only when the wrap changed or on a full invalidation, so a
            // selection change does not read the GoodInfo's fields again.
            if ((dirtyFlags and 6L) != 0L) {
                goodInfo = if (goodInfoWrap != null) goodInfoWrap.goodInfo else null
                if (goodInfo != null) {
                    originalPrice = goodInfo.originalPrice
                    name = goodInfo.name
                    angleCopy = goodInfo.angleCopy
                } else {
                    name = null
                    angleCopy = null
                }
                // For example, originalPrice 68 gives "￥68".
                costPrice = "￥$originalPrice"
                hasAngleCopy = angleCopy != ""
            } else {
                goodInfo = null
                name = null
                angleCopy = null
                hasAngleCopy = false
            }
        } else {
            strokeColor = 0
            backgroundColor = 0
            goodInfo = null
            name = null
            angleCopy = null
            hasAngleCopy = false
        }
        // The card background is cast to QMUIRoundButtonDrawable, so any other background type
        // fails here with a ClassCastException.
        if ((dirtyFlags and 7L) != 0L) {
            (itemVipPay.background as QMUIRoundButtonDrawable).setColor(ColorStateList.valueOf(backgroundColor))
            val drawable = itemVipPay.background as QMUIRoundButtonDrawable
            val colors = ColorStateList.valueOf(strokeColor)
            val strokeWidth = drawable.b
            drawable.c = colors
            // Reuses the current stroke width so only the stroke colour follows selection.
            drawable.setStroke(strokeWidth, colors)
        }
        if ((dirtyFlags and 6L) != 0L) {
            ViewVisibilityUtil.isVisible(layoutVipState, hasAngleCopy, 4)
            TextViewBindingAdapter.setText(tvAngleCopy, angleCopy)
            TextViewBindingAdapter.setText(tvCostPrice, costPrice)
            TextViewBindingAdapter.setText(tvMemberName, name)
            // Renewal goods show discountPrice and others show realPrice, appended as a Double:
            // 19.9 gives "19.9" and 20.0 gives "20.0". With no GoodInfo the text is left
            // unchanged.
            if (goodInfo != null) {
                val builder = StringBuilder("")
                // A renewal good must have a non-null discountPrice, because the !! throws
                // otherwise.
                val price: Double = if (goodInfo.isAlipayRenewal) {
                    goodInfo.discountPrice!!
                } else {
                    goodInfo.reducedSwitch == true
                    goodInfo.realPrice
                }
                tvShowMoney.text = builder.append(price).toString()
            }
        }
        if ((dirtyFlags and 4L) != 0L) {
            // The strike-through is added to the existing flags. It does not depend on data, so it
            // is set on full invalidation only.
            tvCostPrice.paint.flags = tvCostPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Only field id 0, a change of the flag's value, marks bit 1; other ids are ignored.
     */
    private fun onChangeViewModelSelect(select: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
            return true
        }
    }

    /**
     * Any set bit counts as pending work, including the initial all-ones value.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with 4 alone. Masks 7, 6 and 4 all include it, so every value
            // is recomputed and written.
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Local id 0 is the only observable, the select flag registered in executeBindings. Other ids
     * return false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return if (localFieldId != 0) {
            false
        } else onChangeViewModelSelect(obj as ObservableBoolean?, fieldId)
    }

    /**
     * Only variable id 6, the GoodInfoWrap, is accepted. Other ids return false and leave the
     * binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (6 != variableId) {
            return false
        }
        setViewModel(variable as GoodInfoWrap?)
        return true
    }

    /**
     * Bit 2 is ORed onto pending bits, so a select toggle and a new wrap that arrive before the
     * next pass are applied together in one pass.
     */
    override fun setViewModel(goodInfoWrap: GoodInfoWrap?) {
        mViewModel = goodInfoWrap
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * tv_money_mark has no expressions, so it is found by id into slot 6 instead of by tag.
         */
        init {
            sViewsWithIds.put(R.id.tv_money_mark, 6)
        }
    }

    init {
        itemVipPay.tag = null
        layoutVipState.tag = null
        tvAngleCopy.tag = null
        tvCostPrice.tag = null
        tvMemberName.tag = null
        tvShowMoney.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Seven slots: 0 to 5 are tagged views, and slot 6 comes from sViewsWithIds.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds)) {}
}
