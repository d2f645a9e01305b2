/*
 * Backs the home screen with a clip list and two MainApi calls. requestAnalysis is a suspend
 * pass-through that logs the data string first. claimReward runs receiveReward inside execute. On
 * success it posts Update_Free_WaterMark_Num and then calls the caller's callback; on error it
 * shows a failure toast.
 */
package com.ralveza.jalbevo.module.home

import android.app.Application

import api.MainApi

import com.welsalia.comm.eventbus.BaseEvent
import com.welsalia.comm.eventbus.BusEntity
import com.welsalia.comm.eventbus.EventBusUtils
import com.ralveza.jalbevo.MyApplication
import com.ralveza.jalbevo.data.bean.AnalysisDataResult
import com.ralveza.jalbevo.data.bean.ClipInfo
import com.ralveza.jalbevo.module.base.MYBaseViewModel

import logging.Logger

import okhttp3.RequestBody

import toast.ToastUtil

class VestHomeViewModel(
    app: Application,
    private val mainApi: MainApi
) : MYBaseViewModel(app) {
    private val clipRepository = ClipRepository()
    /**
     * Read once when the view model is created and never refreshed afterwards.
     */
    val clipList: List<ClipInfo> = clipRepository.getClips()

    suspend fun requestAnalysis(requestBody: RequestBody, data: String, timestamp: String): AnalysisDataResult {
        Logger.tree.d("data:$data")
        return mainApi.analysisData(requestBody, data, timestamp)
    }
    fun claimReward(num:Int,successCallback: () -> Unit) {
        execute<Unit> {
            // The device id is read from the application instance, not from this view model.
            val deviceId = com.welsalia.base.util.DeviceUtils.getDeviceId(
                MyApplication.app
            )
            mainApi.receiveReward(
                "YOUR_APP_KEY",
                deviceId,
                num,
                1)

        }.onSuccess {
            Logger.tree.d("领取成功！")
            EventBusUtils.sendEvent(BaseEvent<Any>(BusEntity.Update_Free_WaterMark_Num))
            // Runs only on success, so callers get no callback when the claim fails.
            successCallback() // 回调成功
        }.onError {
            ToastUtil.show(getAppContext(),"领取失败，请重新尝试~")
        }
    }
}
