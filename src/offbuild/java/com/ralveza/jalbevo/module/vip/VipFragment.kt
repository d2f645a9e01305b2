/*
 * VIP purchase screen built on AhzyVipFragment. The base class drives the goods grid and the order
 * flow through the overridden hooks: goods layout, span count, decoration, and the protocol,
 * recheck and goods views. This class adds an image banner and a grid of feature tiles, both
 * filled from VipViewModel lists. onActivityCreated binds the layout, plays a GIF with Glide, then
 * builds the banner and the tile grid. When an order's status changes, an Update_User_Info event
 * is posted on the event bus after the base class has handled it.
 */
package com.ralveza.jalbevo.module.vip

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.util.IntentStarter
import com.welsalia.base.widget.GridSpacingItemDecoration
import com.welsalia.common.data.bean.OrderStatusWithOutTokenResp
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welsalia.comm.eventbus.BaseEvent
import com.welsalia.comm.eventbus.BusEntity
import com.welsalia.comm.eventbus.EventBusUtils
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.data.adapter.ImageAdapter
import com.ralveza.jalbevo.data.bean.ClipInfo
import com.ralveza.jalbevo.databinding.FragmentVipBinding
import com.to.aboomy.pager2banner.ScaleInTransformer
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import utils.DisplayUtils
import widget.IndicatorView

class VipFragment : AhzyVipFragment<FragmentVipBinding, VipViewModel>() {

    override val _viewModel by viewModel<VipViewModel> {
        parametersOf(arguments)
    }

    override fun isLoadingOnStart(): Boolean {
        return false
    }

    override val goodsLayoutId = R.layout.item_vip_pay

    override fun getGoodsSpanCount(): Int {
        return 16
    }

    override fun addGoodsDecoration(vipGoodRecyclerView: RecyclerView) {
        // dpToPx of 0 gives 0 px, so the goods items get no added gap.
        vipGoodRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3, DisplayUtils.dpToPx(requireContext(), 0), false
            )
        )
    }

    override fun onOrderStatusChanged(orderStatusWithOutTokenResp: OrderStatusWithOutTokenResp?) {
        // super runs first, so the base class processes the new status before the user-info event
        // is sent.
        super.onOrderStatusChanged(orderStatusWithOutTokenResp)
        //发送消息
        EventBusUtils.sendEvent(BaseEvent(BusEntity.Update_User_Info))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Here the fragment itself, not viewLifecycleOwner, is the binding's lifecycle owner.
        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = _viewModel
        // Glide.with(this) ties the GIF load to this fragment's lifecycle.
        Glide.with(this).load(R.mipmap.icon_vip_pay_gif).into(mViewBinding.imgVipPayGif)
        // Both init calls read lists from _viewModel and write into mViewBinding, so they must run
        // after the binding is set up.
        initBanner()
        initRecycleView()
    }

    fun initBanner() {
        // Indicator dots are dark grey for inactive pages and white for the current page.
        val indicatorView =
            IndicatorView(requireContext()).setNormalColor(Color.DKGRAY)
                .setSelectedColor(Color.WHITE)
        val adapter: BaseQuickAdapter<Int, BaseViewHolder> = ImageAdapter().apply {
            v1(_viewModel.bannerImages)
        }
        mViewBinding.banner.viewPager2.setPageTransformer(ScaleInTransformer())
        mViewBinding.banner.B(indicatorView).setAdapter(adapter)
    }

    fun initRecycleView() {
        // The tiles use a 4-column grid, so the 12 entries in clipList fill three rows.
        mViewBinding.rvVipClip.layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBinding.rvVipClip.run {
            adapter = object : CommonAdapter<ClipInfo>(ListHelper.createItemCallback(), 16) {
                // Every item uses item_clip, whatever its view type.
                override fun getItemLayoutRes(viewType: Int): Int {
                    return R.layout.item_clip
                }
            }.apply {
                // clipList is submitted once. Assigning a new list to the var later does not
                // update this adapter.
                submitList(_viewModel.clipList)
            }
        }
    }

    /**
     * These getters read mViewBinding on each access, so the base class may only call them after
     * the view exists.
     */
    override val protocolView: TextView
        get() = mViewBinding.tvAppProtocol

    override val rechceckView: TextView
        get() = mViewBinding.tvAppRecheck

    override val recycleView: RecyclerView
        get() = mViewBinding.recycleView


    companion object {

        /**
         * args may be null and is handed to withArgs before the fragment is started.
         */
        fun start(any: Any, args: Bundle? = null) {
            IntentStarter.create(any).withArgs(args).startFragment(VipFragment::class.java)
        }

    }


}
