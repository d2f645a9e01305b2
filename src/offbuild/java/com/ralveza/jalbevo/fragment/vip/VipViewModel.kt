/*
 * Builds the fixed content for a VIP screen when the view model is created: twelve clip entries,
 * each pairing a mipmap icon with a text label, and four banner image resource IDs.
 */
package com.ralveza.jalbevo.fragment.vip

import android.app.Application
import android.os.Bundle
import com.welsalia.common.module.mine.vip.q_2
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.bean.ClipInfo

class VipViewModel(app: Application, bundle: Bundle) : q_2(app) {
    val clipList: List<ClipInfo> = listOf(
        ClipInfo(R.mipmap.ic_vip1, "视频编辑"),
        ClipInfo(R.mipmap.ic_vip2, "视频裁剪"),
        ClipInfo(R.mipmap.ic_vip3, "视频分割"),
        ClipInfo(R.mipmap.ic_vip4, "画面裁剪"),
        ClipInfo(R.mipmap.ic_vip5, "提取音频"),
        ClipInfo(R.mipmap.ic_vip6, "修改MD5"),
        ClipInfo(R.mipmap.ic_vip7, "文字转语音"),
        ClipInfo(R.mipmap.ic_vip8, "视频变速"),
        ClipInfo(R.mipmap.ic_vip9, "移除广告"),
        ClipInfo(R.mipmap.ic_vip10, "去水印"),
        ClipInfo(R.mipmap.ic_vip11, "视频倒放"),
        ClipInfo(R.mipmap.ic_vip12, "添加文字")
    )

    /**
     * Stored as integer resource IDs, so nothing is loaded until a consumer resolves each one to a
     * drawable.
     */
    val bannerImages: List<Int> = listOf(
        R.mipmap.icon_banner1, R.mipmap.icon_banner2, R.mipmap.icon_banner3, R.mipmap.icon_banner4
    )
}
