/*
 * Shows a reward dialog granting free save times, with buttons to take them directly, take them
 * doubled, close, or open the VIP page. Both receive paths treat the listener as HomeFragment's
 * DialogClickHandler and use its fragment, times and dialog, so it must be set before those
 * buttons are tapped. Doubling either starts a reward video behind a loading dialog or, once the
 * video allowance is used up, adds twice the times at once.
 */
package app.dialog

import ad.RewardVideoLoader
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.videoaudio.HomeFragment
import app.videoaudio.RewardVideoListener
import app.videoaudio.RewardVideoLoadCallback
import com.welsalia.common.util.ConfigUtil
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.fragment.vip.VipFragment
import com.ralveza.jalbevo.util.FreeTimesUtil
import com.ralveza.jalbevo.util.LogUtil
import launcher.FragmentLauncher
import number.IntValue

class GetTimesDialog : BaseDialog(), View.OnClickListener {

    var listener: OnReceiveListener? = null // 点击领取接口

    lateinit var receiveButton: TextView
    lateinit var doubleReceiveLayout: RelativeLayout
    lateinit var doubleReceiveText: TextView
    lateinit var closeButton: ImageView
    lateinit var goToVipLayout: LinearLayout

    lateinit var getTimesText: TextView
    /**
     * Parsed from config on each bind; 0 when the config value yields no number.
     */
    var freeTimes = 0
    var watchAdTimes = 0


    @SuppressLint("SetTextI18n")
    override fun bindView(holder: ViewHolder?, dialog: BaseDialog?) {
        val arguments = arguments
        getTimesText = holder!!.findView(R.id.tv_get_times)
        receiveButton = holder.findView(R.id.tv_btn_receive)
        doubleReceiveText = holder.findView(R.id.tv_double_receive)
        val freeTimesValue = ConfigUtil.getValue("free_times")
        freeTimes = (IntValue.parse(freeTimesValue).value ?: 0) as Int

        getTimesText.text = "恭喜获得保存次数×$freeTimes"

        doubleReceiveLayout = holder.findView(R.id.layout_double_receive)

        val watchAdTimesValue = ConfigUtil.getValue("watch_ad_times")
        val doubleReceiveView = holder.findView<TextView>(R.id.tv_double_receive)
        watchAdTimes = (IntValue.parse(watchAdTimesValue).value ?: 0) as Int

        doubleReceiveText = doubleReceiveView
        // The button shows uses so far over the allowance: with a num argument of 1 and
        // watch_ad_times of 3 it reads (1/3), and with no arguments it starts at (0/3).
        doubleReceiveText.text = if (arguments != null) {
            val num = arguments.getInt("num")
            "翻倍领取($num/$watchAdTimes)"
        } else {
            "翻倍领取(0/$watchAdTimes)"
        }

        closeButton = holder.findView(R.id.iv_close)
        goToVipLayout = holder.findView(R.id.ll_go_to_vip)

        closeButton.setOnClickListener(this)
        receiveButton.setOnClickListener(this)
        doubleReceiveLayout.setOnClickListener(this)
        goToVipLayout.setOnClickListener(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_get_times
    }

    // 领取按钮的回调接口
    interface OnReceiveListener

    /**
     * Close dismisses and returns; the two receive branches dismiss the handler's dialog
     * themselves and return; the VIP branch falls through to the final dismiss; unknown ids return
     * with the dialog still open.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
                return
            }

            R.id.tv_btn_receive -> {
                // Nothing happens when no listener is set; otherwise the handler's own times are
                // added once and onFreeTimesAdded runs as the callback.
                listener?.let { listener ->
                    val handler = listener as HomeFragment.GetTimesClickListener.DialogClickHandler
                    LogUtil.e("TAG", "==== 直接领取 directReceive =====")
                    FreeTimesUtil.addFreeTimes(
                        handler.fragmentListener.fragment.requireActivity(),
                        handler.times, 1, { handler.onFreeTimesAdded() }
                    )
                    handler.dialog.dismiss()
                }
                return
            }

            R.id.layout_double_receive -> {
                listener?.let { listener ->
                    val handler = listener as HomeFragment.GetTimesClickListener.DialogClickHandler
                    // 广告视频次数未用完时播放激励视频，否则直接翻倍领取
                    val times = (IntValue.parse(ConfigUtil.getValue("watch_ad_times")).value ?: 0) as Int
                    val parent = handler.fragmentListener.fragment
                    // Example: with watch_ad_times 3 and freeDoubleReceiveNum 2 a video is loaded;
                    // at 3, or with the config at 0, the else branch adds double the times
                    // directly.
                    if (times > 0 && parent.freeDoubleReceiveNum < times
                    ) {
                        // The progress dialog is created once and kept on the fragment, and shown
                        // only when not already visible, so repeated taps do not stack dialogs.
                        if (parent.pendingDialog == null) {
                            parent.pendingDialog = ProgressDialog().apply {
                                arguments = Bundle().apply {
                                    putString("msg", "视频加载中...")
                                }
                            }
                        }
                        val dialog = parent.pendingDialog!!
                        if (!dialog.isVisible) {
                            dialog.horizontalMarginDp = 55
                            dialog.cancelable = true
                            dialog.show(parent.childFragmentManager)
                        }

                        // The loader gets the handler through both the video listener and the load
                        // callback, and is stored on the fragment as analysisTask.
                        val loader = RewardVideoLoader(
                            parent.requireActivity(), parent,
                            RewardVideoListener(handler)
                        )
                        parent.analysisTask = loader
                        loader.load(RewardVideoLoadCallback(handler))
                    } else {
                        FreeTimesUtil.addFreeTimes(
                            handler.fragmentListener.fragment.requireActivity(),
                            handler.times * 2, 1,
                            { handler.onFreeTimesAdded() }
                        )
                    }
                    // This dialog closes right away in both branches, even while the video is
                    // still loading under the progress dialog.
                    handler.dialog.dismiss()
                }
                return
            }

            R.id.ll_go_to_vip -> {
                FragmentLauncher(this).also {
                    it.bundle = null
                    it.launch(VipFragment::class.java)
                }


            }

            else -> return
        }
        dismiss()
    }
}
