/*
 * Builds the personal-centre screen. It binds MineViewModel and exposes itself as `page` so the
 * layout can reach the public handlers, and it overrides base-class hooks for account, login and
 * member taps. At creation it tints the recommendation switch and paints gold gradients on three
 * labels. It also shows or hides the watch-video entry based on a config count, a restriction flag
 * and the install channel. A rewarded ad goes through showRewardAd, and only on success does the
 * view model grant a free count tagged with rewardId. freeCountLive is read as today's granted
 * count, capped at 5.
 */
package com.ralveza.jalbevo.module.mine

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.StoreType
import com.welsalia.common.topon.RewardAdHelper
import com.welsalia.common.util.ConfigUtil
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.databinding.FragmentMineBinding
import com.ralveza.jalbevo.module.base.MyBaseMineFragment
import com.ralveza.jalbevo.module.vip.VipFragment
import com.ralveza.jalbevo.util.WaterMarkFileRepository
import com.ralveza.jalbevo.util.ChannelUtil
import toast.ToastHelper
import java8.util.Optional
import org.koin.android.viewmodel.ext.android.viewModel

class MineFragment : MyBaseMineFragment<FragmentMineBinding, MineViewModel>() {

    override val isTitleBarHidden: Boolean
        get() = false

    override val storeType: StoreType
        get() = StoreType.ERMA
    override val versionTextView: TextView
        get() = binding.tvVersionName


    override fun openVip() {
        VipFragment.start(this)
    }

    /**
     * Login here is detected by a null user-info lookup rather than isLoggedIn. Without user info
     * it only toasts; with it, it opens account settings.
     */
    override fun onAccountClick(view: View) {
        if(AhzyLib.getUserInfo(requireContext())==null){
            ToastHelper.showToast(this,"未登录")
            return
        }
        // 已经登录，进入账户设置页面
        AccountSettingUpFragment.start(this)
    }

    /**
     * Acts only when the user is logged out: it shows a tip and then starts login through
     * WaterMarkFileRepository. A logged-in tap does nothing.
     */
    override fun onLoginRequiredClick(view: View) {
        if(!AhzyLib.isLoggedIn(requireContext())) {
            // 未登录，提示并跳转登录
            ToastHelper.showTip(this,"请先登录")

            WaterMarkFileRepository.startLogin(requireActivity())
        }
    }


    // 存储激励广告次数
    var lookVideoNum = 0

    // 当日已领取的次数
    var rewardCount = 0

    var recommendOn = false

    override val isStatusBarPadding: Boolean
        get() = true
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.apply {
            this.lifecycleOwner = this@MineFragment
            this.page = this@MineFragment
            this.viewModel = getViewModel()
        }

        // These starting tints are the same colours onRecommendToggle uses for the unchecked
        // state, so the switch first appears off.
        binding.recommandSwitcher.thumbTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.white_f5)
        )
        binding.recommandSwitcher.trackTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.grey)
        )

        // 设置渐变色
        applyGoldGradient(binding.tvFreeSaveTimes1)
        applyGoldGradient(binding.tvUpSave1)
        applyGoldGradient(binding.tvGoUpVersion1)
        
        //领视频
        lookVideoNum=Optional.ofNullable<Int?>(ConfigUtil.getInt("mine_look_video_num")).orElse(0)
        // This is a one-time snapshot of freeCountLive at creation, with null read as 0. The label
        // below is set only when the value is exactly 5.
        rewardCount = mViewModel.freeCountLive.value ?: 0
        if (rewardCount==5){
            binding.tvLookVideo.text="今日已领完"
        }
        //领取免费次数
        if (!ConfigUtil.isRestricted()&&lookVideoNum>0&&!ChannelUtil.getChannel(requireContext()).equals("huawei")){
            // The entry shows only if config is unrestricted, lookVideoNum is above 0 and the
            // channel is not "huawei". For example, a missing config value becomes 0 and hides it.
            binding.tvLookVideo.visibility = View.VISIBLE
        }else{
            binding.tvLookVideo.visibility = View.GONE
        }

    }

    private val mViewModel: MineViewModel by viewModel()

    override fun getViewModel(): MineViewModel = mViewModel

    /**
     * 处理会员点击：
     * 判断用户是否已经登录；如果未登录则跳转到登录界面；如果已登录且不是会员，再进入 VIP 开通页面
     */
    override fun onMemberClick(view: View) {
        // Logged-out users are sent to VestLoginActivity here, not through WaterMarkFileRepository
        // as in onLoginRequiredClick.
        if(!AhzyLib.isLoggedIn(requireContext())) {
            // 未登录，跳转登录
            VestLoginActivity.launchLogin(this)
            ToastHelper.showToast(this, "请先登录！")
            return
        }
        val isVip = AhzyLib.isVip(requireContext())
        if (isVip) {
            // 已是 VIP，无需再跳转
        } else {
            // 非会员，跳转 VIP 界面
            openVip()
        }
    }

    fun onAboutClick(view: View) {

        AboutUsFragment.start(this)
    }

    fun onFeedbackClick(view: View) {
        // 跳转到意见反馈界面
        FeedBackUpFragment.start(this)
    }

    fun onWatchVideoClick(view: View) {
        // “去看视频”按钮：播放激励广告，领取奖励
        // 如果当日已领 5 次则忽略
        if (mViewModel.freeCountLive.value!! < 5) {
            // The ad runs only while the count is below 5. For example, 4 plays it and 5 ignores
            // the tap.
            showRewardAd("reward_ad") {
                // Runs only after a successful ad and passes rewardId (2) with 0.
                mViewModel.grantFreeCount(getRewardId(), 0)
            }
        }
    }

    // 切换个性化推荐开关
    fun onRecommendToggle(view: View) {
        // Disabling clicks keeps the switch from toggling itself. The state changes only through
        // the manual flip on the next line, and the colours and toast below follow that new state.
        binding.recommandSwitcher.isClickable = false
        binding.recommandSwitcher.isChecked = !binding.recommandSwitcher.isChecked
        if (binding.recommandSwitcher.isChecked) {
            binding.recommandSwitcher.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.blue_light)
            )
            binding.recommandSwitcher.trackTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.blue_dark)
            )
            ToastHelper.showToast(this, "个性化推荐已开启")
        } else {
            binding.recommandSwitcher.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.white_f5)
            )
            binding.recommandSwitcher.trackTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.grey)
            )
            ToastHelper.showToast(this, "个性化推荐已关闭")
        }
    }

    /** 对指定的 TextView 应用豪华金色渐变 */
    private fun applyGoldGradient(textView: TextView) {
        // The width is estimated as textSize times the character count. For example, 14px text
        // with 6 characters gives an 84px gradient. CLAMP then extends the end colour past that
        // point.
        val width = textView.paint.textSize * textView.text.length

        val shader = LinearGradient(
            0f, 0f, width, 0f,
            Color.parseColor("#F5D86E"),
            Color.parseColor("#F3E3C5"),
            Shader.TileMode.CLAMP
        )

        textView.paint.shader = shader
        // Changing the paint's shader doesn't redraw by itself, so invalidate forces the new
        // gradient to show.
        textView.invalidate()
    }


    /**
     * 发起激励广告，结果为 true 时调用回调。
     */
    fun showRewardAd(actionSwitcher: String, action: () -> Unit) {
        // actionSwitcher is passed straight to RewardAdHelper; onWatchVideoClick supplies
        // "reward_ad".
        RewardAdHelper(requireActivity(), "YOUR_TOPON_PLACEMENT_ID", actionSwitcher).show { if (it) action() }
    }

    /**
     * Fixed at 2 and read only through getRewardId when granting a free count.
     */
    private val rewardId: Int = 2

    fun getRewardId(): Int {
        return rewardId
    }

}
