/*
 * Configures a VIP screen as a subclass of AhzyVipFragment: overrides give the base class a
 * layout, a RecyclerView and the Koin-provided VipViewModel. onActivityCreated then wires the data
 * binding, loads icon_vip_pay_gif with Glide, builds the banner with a new indicator, and fills a
 * four-column clip grid. Every view is reached through t() cast to FragmentVipBinding. E runs the
 * base behaviour first and then posts an Update_User_Info event on the bus.
 */
package com.ralveza.jalbevo.fragment.vip

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.arch.list.i_2
import com.welsalia.base.arch.m_2
import com.welsalia.comm.eventbus.BaseEvent
import com.welsalia.comm.eventbus.BusEntity
import com.welsalia.comm.eventbus.EventBusUtils
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.bumptech.glide.Glide
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.databinding.FragmentVipBinding
import com.to.aboomy.pager2banner.IndicatorView
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VipFragment : AhzyVipFragment() {

    override fun A() = 6

    override fun B() = R.layout.item_vip_pay

    override fun D(): RecyclerView {
        // Returns the binding's recycleView, which is a different list from rvVipClip, the grid
        // filled in onActivityCreated.
        return (t() as FragmentVipBinding).recycleView
    }

    override fun y(): m_2 {
        return viewModel
    }

    /**
     * Koin resolves this lazily with the fragment's arguments as its parameter, so y() and the
     * binding share this one instance.
     */
    private val viewModel: VipViewModel by viewModel { parametersOf(arguments) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (t() as FragmentVipBinding).apply {
            lifecycleOwner = this@VipFragment
            page = this@VipFragment
            viewModel = this@VipFragment.viewModel
        }

        Glide.with(this)
            .load(R.mipmap.icon_vip_pay_gif)
            .into((t() as FragmentVipBinding).imgVipPayGif)

        // Banner indicator colours
        IndicatorView(requireContext()).apply {
            w = Color.DKGRAY
            x = Color.WHITE
        }.let {
            val bannerAdapter = j8.a_2()
            bannerAdapter.h(viewModel.bannerImages);

            (t() as FragmentVipBinding).banner.viewPager2.setPageTransformer(v8.b_2())
            (t() as FragmentVipBinding).banner.let { banner ->
                banner.u?.let { indicator ->
                    banner.removeView(indicator.view)
                }
                // The previous indicator's view was removed just above, so replacing u here leaves
                // a single indicator view in the banner.
                banner.u = it
                banner.addView(it.view, it.params)
                banner.setAdapter(bannerAdapter)
            }
        }
        (t() as FragmentVipBinding).rvVipClip.layoutManager =
            GridLayoutManager(requireContext(), 4)
        (t() as FragmentVipBinding).rvVipClip.adapter =
            ClipInfoAdapter(i_2()).apply {
                // The clip list is handed to the adapter only here, during onActivityCreated.
                submitList(viewModel.clipList)
            }
    }

    override fun C() {

    }

    override fun E() {
        super.E()
        EventBusUtils.sendEvent(BaseEvent(BusEntity.Update_User_Info))
    }

    override fun z(vipGoodRecyclerView: RecyclerView) {
        vipGoodRecyclerView.addItemDecoration(
            q.a_2(
                r7.b_2.a(
                    requireContext(),
                    0
                )
            )
        )
    }

    object Launcher {
        fun launch(any: Any) {
            p.c_2(any).apply { b = null }.a(VipFragment::class.java)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
