/*
 * Binds the VIP screen layout to a VipFragment page and a VipViewModel: it maps the layout's
 * views, then executeBindings attaches back and pay click listeners and sets the pay-channel
 * icons. State changes are recorded as bits in mDirtyFlags (1 pay-channel LiveData, 2 page, 4 view
 * model, 8 full refresh), and each pass reads and clears those bits to decide which views to
 * touch. Clicks on the two pay-channel rows come back through _internalCallbackOnClick into
 * selectPayChannel, and the resulting LiveData change sets bit 1 and redraws the icons. The pay
 * button starts a login launch whose follow-up action depends on the selected good.
 */
package com.ralveza.jalbevo.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import callback.ViewClickCallback
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.module.mine.vip.CommonVipViewModel
import com.welsalia.common.module.mine.vip.VipLoginSuccessAction
import com.welsalia.common.module.mine.vip.VipPurchaseAction
import com.welsalia.common.module.mine.vip.VipRenewalAction
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.fragment.vip.VipFragment
import com.ralveza.jalbevo.fragment.vip.VipViewModel
import com.to.aboomy.pager2banner.Banner

/**
 * The 1 passed to the superclass is the count of observed local fields, matching the single
 * LiveData registered at slot 0.
 */
class FragmentVipBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any>) :
    FragmentVipBinding(component, view, 1, bindings[11] as Banner, bindings[6] as ImageView, bindings[8] as ImageView, bindings[9] as ImageView, bindings[10] as ImageView, bindings[3] as ImageView, bindings[5] as ImageView, bindings[2] as RelativeLayout, bindings[7] as RelativeLayout, bindings[4] as RelativeLayout, bindings[14] as RecyclerView, bindings[15] as FrameLayout, bindings[13] as RecyclerView, bindings[12] as TextView),
    ViewClickCallback.Listener {
    /**
     * Listener objects are cached across passes so the same instances stay attached while only
     * their fragment reference is updated.
     */
    private var mPageOnClickBackAndroidViewViewOnClickListener: BackClickListener? = null
    private var mPageOnClickPayAndroidViewViewOnClickListener: PayClickListener? = null
    /**
     * Starts with every bit set; the init block then replaces it with 8 through invalidateAll so
     * the first pass binds everything.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: LinearLayout
    private val mboundView1: Button
    private val mCallback2: View.OnClickListener?
    private val mCallback1: View.OnClickListener?

    override fun executeBindings() {
        var pageOnClickBackAndroidViewViewOnClickListener: BackClickListener? = null
        var pageOnClickPayAndroidViewViewOnClickListener: PayClickListener? = null
        var dirtyFlags: Long
        val ivAliDrawable: Drawable?
        val ivWechatDrawable: Drawable?
        val payChannelLive: LiveData<PayChannel>?
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val page = mPage
        val vipViewModel = mViewModel
        // Mask 10 is page (2) or full refresh (8); with a null page both listeners stay null and
        // are still attached below, which removes the click handlers.
        if ((dirtyFlags and 10L) != 0L && page != null) {
            val backAndroidViewViewOnClickListener = mPageOnClickBackAndroidViewViewOnClickListener
            if (backAndroidViewViewOnClickListener == null) {
                pageOnClickBackAndroidViewViewOnClickListener = BackClickListener()
                mPageOnClickBackAndroidViewViewOnClickListener = pageOnClickBackAndroidViewViewOnClickListener
            } else {
                pageOnClickBackAndroidViewViewOnClickListener = backAndroidViewViewOnClickListener
            }
            pageOnClickBackAndroidViewViewOnClickListener!!.vipFragment = page
            val payAndroidViewViewOnClickListener = mPageOnClickPayAndroidViewViewOnClickListener
            if (payAndroidViewViewOnClickListener == null) {
                pageOnClickPayAndroidViewViewOnClickListener = PayClickListener()
                mPageOnClickPayAndroidViewViewOnClickListener = pageOnClickPayAndroidViewViewOnClickListener
            } else {
                pageOnClickPayAndroidViewViewOnClickListener = payAndroidViewViewOnClickListener
            }
            pageOnClickPayAndroidViewViewOnClickListener!!.vipFragment = page
        }
        // Mask 13 covers the LiveData (1), the view model (4) and full refresh (8). Example:
        // setViewModel alone leaves dirtyFlags 4, so 4 and 10 is 0 and the listeners are kept,
        // while 4 and 13 is 4 and the icons are recomputed.
        val viewModelFlags = dirtyFlags and 13L
        if (viewModelFlags != 0L) {
            payChannelLive = if (vipViewModel != null) vipViewModel.oPayChannel else null
            // Registering at slot 0 on each pass moves the observer to the current view model's
            // LiveData, or drops it when that is null.
            updateLiveDataRegistration(0, payChannelLive)
            // With no view model or no value yet, payChannel is null, both checks are false and
            // both rows get icon_pay_nor.
            val payChannel = if (payChannelLive != null) payChannelLive.value else null
            val isAlipay = payChannel == PayChannel.ALIPAY
            val isWepay = payChannel == PayChannel.WEPAY
            if (viewModelFlags != 0L) {
                dirtyFlags = if (isAlipay) dirtyFlags or 128L else dirtyFlags or 64L
            }
            if ((dirtyFlags and 13L) != 0L) {
                dirtyFlags = if (isWepay) dirtyFlags or 32L else dirtyFlags or 16L
            }
            ivAliDrawable = if (isAlipay) {
                AppCompatResources.getDrawable(ivAli.context, R.drawable.icon_pay_gouxuan)
            } else {
                AppCompatResources.getDrawable(ivAli.context, R.drawable.icon_pay_nor)
            }
            ivWechatDrawable = if (isWepay) {
                AppCompatResources.getDrawable(ivWechat.context, R.drawable.icon_pay_gouxuan)
            } else {
                AppCompatResources.getDrawable(ivWechat.context, R.drawable.icon_pay_nor)
            }
        } else {
            ivAliDrawable = null
            ivWechatDrawable = null
        }
        if ((dirtyFlags and 10L) != 0L) {
            imgBack.setOnClickListener(pageOnClickBackAndroidViewViewOnClickListener)
            mboundView1.setOnClickListener(pageOnClickPayAndroidViewViewOnClickListener)
        }
        if ((dirtyFlags and 13L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(ivAli, ivAliDrawable)
            ImageViewBindingAdapter.setImageDrawable(ivWechat, ivWechatDrawable)
        }
        // The two pay-row callbacks depend on no variable, so they are attached only on a full
        // refresh; they read mViewModel when clicked.
        if ((dirtyFlags and 8L) != 0L) {
            layoutAliPay.setOnClickListener(mCallback1)
            layoutWechatPay.setOnClickListener(mCallback2)
        }
    }

    private fun onChangeViewModelOPayChannel(liveData: MutableLiveData<PayChannel>?, fieldId: Int): Boolean {
        // Only field id 0 counts as a change; returning true lets the base class schedule a
        // rebind, false ignores the event.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
            return true
        }
    }

    /**
     * Ids match those given to ViewClickCallback in init: 1 is the Alipay row, 2 the WeChat row; a
     * null view model makes the click do nothing.
     */
    override fun _internalCallbackOnClick(callbackId: Int, view: View) {
        val vipViewModel: VipViewModel?
        when (callbackId) {
            1 -> {
                vipViewModel = mViewModel
                if (vipViewModel != null) {
                    vipViewModel.selectPayChannel(PayChannel.ALIPAY)
                }
            }
            2 -> {
                vipViewModel = mViewModel
                if (vipViewModel != null) {
                    vipViewModel.selectPayChannel(PayChannel.WEPAY)
                }
            }
        }
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to consume it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else
                false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so bit 8 alone marks a full refresh; masks 10, 13 and 8 all
            // include it, so every branch of executeBindings runs.
            mDirtyFlags = 8
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        @Suppress("UNCHECKED_CAST")
        return if (localFieldId != 0) {
            false
        } else onChangeViewModelOPayChannel(obj as MutableLiveData<PayChannel>?, fieldId)
    }

    override fun setPage(vipFragment: VipFragment?) {
        mPage = vipFragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        // Variable id 4 is the page and id 6 the view model, the same ids setVariable dispatches
        // on.
        notifyPropertyChanged(4)
        super.requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Unknown ids return false, telling the caller the variable does not belong to this
        // layout.
        return when (variableId) {
            4 -> {
                setPage(variable as VipFragment?)
                true
            }
            6 -> {
                setViewModel(variable as VipViewModel?)
                true
            }
            else -> false
        }
    }

    override fun setViewModel(vipViewModel: VipViewModel?) {
        mViewModel = vipViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    class BackClickListener : View.OnClickListener {
        var vipFragment: VipFragment? = null

        override fun onClick(view: View) {
            // The cast throws if a click arrives before executeBindings has set vipFragment.
            val fragment = vipFragment as VipFragment
            fragment.navigateBack()
        }
    }

    class PayClickListener : View.OnClickListener {
        var vipFragment: VipFragment? = null

        override fun onClick(view: View) {
            val fragment = vipFragment as VipFragment
            val goodInfoWrap = (fragment.getViewModel() as CommonVipViewModel).selectedGood.value
            // isAlipayRenewal counts as false when no good is selected or its info is null, so the
            // plain purchase path is taken.
            val isRenewal = goodInfoWrap?.goodInfo?.isAlipayRenewal == true
            val loginResultLauncher = fragment.loginResultLauncher
            // Every branch launches the same login flow with the fragment's result launcher and
            // context; only the follow-up action differs: renewalScene "0" gives
            // VipLoginSuccessAction, any other renewal scene VipRenewalAction, and non-renewal
            // goods VipPurchaseAction.
            if (isRenewal) {
                val selectedGood = (fragment.getViewModel() as CommonVipViewModel).selectedGood.value
                val renewalScene = selectedGood?.goodInfo?.renewalScene
                if (renewalScene == "0") {
                    val observer = loginResultLauncher.value
                    val context = fragment.requireContext()
                    AhzyLoginActivity.Companion.launch(observer, context, VipLoginSuccessAction(fragment))
                } else {
                    val observer = loginResultLauncher.value
                    val context = fragment.requireContext()
                    AhzyLoginActivity.Companion.launch(observer, context, VipRenewalAction(fragment, null))
                }
            } else {
                val observer = loginResultLauncher.value
                val context = fragment.requireContext()
                AhzyLoginActivity.Companion.launch(observer, context, VipPurchaseAction(fragment, null, null))
            }
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps ids of views without binding expressions to slots 7 to 15 of the bindings array;
         * slots 0 to 6 are located through the view tags that init clears.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.layout_bottom_btn, 7)
            sViewsWithIds.put(R.id.imgRun, 8)
            sViewsWithIds.put(R.id.imgRun2, 9)
            sViewsWithIds.put(R.id.img_vip_pay_gif, 10)
            sViewsWithIds.put(R.id.banner, 11)
            sViewsWithIds.put(R.id.tv_middle, 12)
            sViewsWithIds.put(R.id.rv_vip_clip, 13)
            sViewsWithIds.put(R.id.recycleView, 14)
            sViewsWithIds.put(R.id.rl_pay, 15)
        }
    }

    init {
        // Tags used to locate bound views are cleared once the views have been mapped.
        imgBack.tag = null
        ivAli.tag = null
        ivWechat.tag = null
        layoutAliPay.tag = null
        layoutWechatPay.tag = null
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as Button
        mboundView1.tag = null
        // setRootTag lets this binding be retrieved later from the root view.
        setRootTag(view)
        mCallback2 = ViewClickCallback(this, 2)
        mCallback1 = ViewClickCallback(this, 1)
        // invalidateAll comes last so the first pass finds all views and both callbacks already
        // assigned.
        invalidateAll()
    }

    /**
     * 16 is the size of the bindings array, covering slots 0 to 15 used by the superclass call and
     * init.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 16, sIncludes, sViewsWithIds)) {}
}
