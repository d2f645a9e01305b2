/*
 * Wraps app-level actions (opening login and web pages, fetching user info and goods, querying
 * sign results, checking for updates) around CommonApi. Each network call runs in its own
 * GlobalScope coroutine, and no Job is returned, so the caller learns the outcome only through one
 * of the nested callback interfaces. The login and web-page helpers instead start screens
 * directly.
 */
package com.ralveza.jalbevo.util

import android.app.Activity
import android.content.Context
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.data.bean.User
import com.welsalia.common.CommonApi
import com.welsalia.common.module.BaseSplashActivity
import com.welsalia.common.module.web.WebPageFragment
import com.ralveza.jalbevo.module.mine.VestLoginActivity
import com.ralveza.jalbevo.module.splash.SplashActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

object KotlinUtils {

    fun toLogin(any: Any) {
        // The login screen is offered a channel list holding only WECHAT.
        val list = ArrayList<LoginChannel>().apply {
            add(LoginChannel.WECHAT)
        }
        VestLoginActivity.launchLogin(any, list)
    }

    /**
     * @param any    上下文
     * @param url    链接
     * @param title  标题
     */
    fun openWebPage(any: Any, url: String, title: String) {
        WebPageFragment.LAUNCHER.start(any, url, title, false, null, true, true)
    }

    /**
     * Class generics are invariant, so Class<SplashActivity> does not widen to
     * Class<BaseSplashActivity> without this unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAhzySplashClass() = SplashActivity::class.java as Class<BaseSplashActivity>

    fun queryUserInfo(context: Context, callback: UserInfoCallBack) {
        GlobalScope.launch {
            try {
                val user = CommonApi.queryUserInfo(context)
                callback.onUserResult(user)
            } catch (e: Exception) {
                // Only an HttpException with code 401 or 403 reaches onFailureResult. Any other
                // failure, such as a 500 response or a thrown IOException, is caught and neither
                // callback fires.
                if (e is HttpException){
                    if (e.code() == 401 || e.code() == 403){
                        callback.onFailureResult()
                    }
                }
            }
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        GlobalScope.launch {
            CommonApi.logout()
        }
    }

    /**
     * 获取商品列表
     */
    fun getGoodList(groudId: String, callback: CallBack) {
        // The group id is paired with the fixed type "BUY_DURATION". Nothing here catches an
        // exception, so a failed request never calls onResult.
        GlobalScope.launch {
            val goods = CommonApi.getGoodList(
                groudId,
                "BUY_DURATION"
            )
            callback.onResult(goods)
        }
    }

    /**
     * 查询签到结果
     * @param goodInfo 传入的goodInfo来自[getGoodList]接口
     */
    fun querySignResult(goodInfo: GoodInfo, recordId: Long, callBack: SignResultCallBack) {
        GlobalScope.launch {
            val result = CommonApi.querySignResult(
                goodInfo,
                recordId
            )
            callBack.onResult(result)
        }
    }

    /**
     * 弹出升级提示
     * @param alwaysShowDialog 如果未更新是否显示提示
     */
    fun checkAppUpdate(activity: Activity, alwaysShowDialog: Boolean = false) {
        GlobalScope.launch {
            CommonApi.checkAppUpdate(activity, alwaysShowDialog)
        }
    }

    /**
     * The boolean from CommonApi is handed to onCheckResult unchanged.
     */
    fun isNeedTipUpdate(callback: CheckAppVersionCallBack) {
        GlobalScope.launch {
            val needTip = CommonApi.isNeedTipUpdate()
            callback.onCheckResult(needTip)
        }
    }

    interface SignResultCallBack {
        fun onResult(result: Boolean)
    }


    interface CheckAppVersionCallBack {
        fun onCheckResult(isNewResult: Boolean)
    }

    interface UserInfoCallBack {
        fun onUserResult(user: User)
        fun onFailureResult()
    }

    interface CallBack {
        fun onResult(data: List<GoodInfo>)
    }
}
