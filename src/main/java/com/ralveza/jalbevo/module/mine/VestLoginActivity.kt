/*
 * Runs the login screen on top of a shared login activity, with two launchers that start it for a
 * result. The launchers pass the allowed login channels as names under "login_channel_list".
 * initView styles the window and binds the page and view model into the layout. The agreement line
 * is rebuilt as plain text with two tappable link spans.
 */
package com.ralveza.jalbevo.module.mine

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.welsalia.base.util.ActivityStarter
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.databinding.ActivityVestLoginBinding
import com.ralveza.jalbevo.util.AgreementUrls
import span.LinkSpans
import ui.WindowStyle

class VestLoginActivity :
    AhzyLoginActivity<ActivityVestLoginBinding>() {

    companion object {
        const val REQUEST_CODE = 1102

        /**
         * @param loginTypeList 账号登录方式列表
         */
        fun launchLogin(any: Any, loginTypeList: List<LoginChannel> = listOf(LoginChannel.WECHAT)) {
            // An empty list throws before anything starts, so the screen never opens without a
            // channel.
            if (loginTypeList.isEmpty()) {
                throw Exception("loginTypeList must not empty")
            }

            // Channels go as enum names, so [WECHAT] becomes ["WECHAT"], and request code 1102
            // lets the caller match the returned result.
            ActivityStarter.from(any).requestCode(REQUEST_CODE).extras(
                "login_channel_list", loginTypeList.map {
                    it.name
                }
            ).start(VestLoginActivity::class.java)
        }

        @Throws(Exception::class)
        fun launchLoginNewTask(any: Any, loginTypeList: List<LoginChannel> = listOf(LoginChannel.WECHAT, LoginChannel.QQ)) {
            if (loginTypeList.isEmpty()) {
                throw Exception("loginTypeList must not empty")
            }

            ActivityStarter.from(any).requestCode(REQUEST_CODE).flags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            ).extras(
                "login_channel_list", loginTypeList.map {
                    it.name
                }
            ).start(VestLoginActivity::class.java)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        WindowStyle.apply(this)
        // Exposes this activity and the view model to the data-binding layout.
        mViewBinding.page = this
        mViewBinding.viewModel = mViewModel
    }

    override fun getAgreementView(): TextView {
        return mViewBinding.tvUser
    }

    override fun setupAgreementText() {
        getAgreementView().run {
            // Without LinkMovementMethod the link spans below would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Clearing first keeps a repeated call from appending the sentence twice.
            text = ""
            append("我已阅读并同意")
            // Each link span gets its label, its URL from AgreementUrls and the white color.
            append(LinkSpans.create(this@VestLoginActivity, "《用户协议》", AgreementUrls.getUserAgreementUrl(this@VestLoginActivity),getColor(R.color.white)))
            append("和")
            append(LinkSpans.create(this@VestLoginActivity, "《隐私政策》", AgreementUrls.getPrivacyPolicyUrl(this@VestLoginActivity),getColor(R.color.white)))
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

}
