/*
 * Holds the mine screen's state: a flag and a free count read from LocalStore, plus a watermark
 * count fetched from MainApi by device id. Construction marks the limit when the stored free count
 * is already 5 or more, then starts the first fetch. An Update_Free_WaterMark_Num bus event
 * triggers a refetch. grantFreeCount asks the server for one more free use and passes the result
 * to TaskRewardAction, which updates the local count and fetches again.
 */
package com.ralveza.jalbevo.module.mine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.base.util.DeviceUtil.getDeviceId
import com.welsalia.common.data.bean.AhzyGlobalLiveData
import com.welsalia.common.module.mine.AhzyMineViewModel
import com.google.gson.Gson
import com.welsalia.comm.eventbus.BaseEvent
import com.welsalia.comm.eventbus.BusEntity
import com.ralveza.jalbevo.data.bean.WaterMarkNumModel
import data.LocalStore
import data.MainApi
import org.greenrobot.eventbus.Subscribe
import log.Logger
import org.greenrobot.eventbus.ThreadMode
import toast.ToastUtil

class MineViewModel(
    app: Application,
    private val mainApi: MainApi,
) : AhzyMineViewModel(app) {

    /**
     * Returning true opts this view model into event bus registration, so refreshFreeCount receives
     * events.
     */
    override fun registerEventBus(): Boolean {
        return true
    }

    /**
     * Refers to the global user live data rather than a copy owned by this view model.
     */
    val userLiveData = AhzyGlobalLiveData.oAhzyUserLiveData

    // 水印次数
    var waterMarkNumLive = MutableLiveData<WaterMarkNumModel>()

    /**
     * These initial values are read synchronously from LocalStore when the view model is built.
     */
    var flagLive = MutableLiveData<Boolean>(LocalStore.getFlag(app))
    var freeCountLive = MutableLiveData<Int>(LocalStore.getFreeCount(app))
    var limitReachedLive = MutableLiveData<Boolean>(false)

    private var actionListener: MineActionListener? = null

    fun setListener(action: MineActionListener) {
        actionListener = action
    }

    interface MineActionListener {
        fun onPositionSelected(position: Int)
        fun onCodeReceived(code: String)
    }

    init {
        // The value was set through the constructor above, so !! holds, and a stored count of 5
        // marks the limit at once.
        if (freeCountLive.value!! >= 5) {
            limitReachedLive.value = true
        }
        // init runs in declaration order, so the live data fields above are set before the fetch
        // can write to them.
        fetchWaterMarkNum()
    }

    /*
    * 获取免费次数
    * */
    fun fetchWaterMarkNum() {
        execute {
            mainApi.getWaterMarkNum(
                "YOUR_APP_KEY", getDeviceId(app)
            )
        }.onSuccess {
            Logger.debug("获取次数信息=>onSuccess：${Gson().toJson(it)}")
            // A null result leaves the live data and the stored apiNum unchanged.
            if (it != null) {
                waterMarkNumLive.value = (it as WaterMarkNumModel?)
                LocalStore.saveApiNum(app, it.apiNum)
            }
        }.onError {
            Logger.debug("获取次数信息=>onError：${it.message}")
            // On failure the previous watermark count stays in place.
            ToastUtil.show(app, "获取数据失败，请重新试试~")
        }
    }

    /*
    * 通知更新获取免费次数
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFreeCount(baseEvent: BaseEvent<String?>) {
        when (baseEvent.type) {
            // Any other event type is ignored.
            BusEntity.Update_Free_WaterMark_Num -> fetchWaterMarkNum()
            else -> {}
        }
    }

    fun grantFreeCount(taskId: Int,type:Int) {
        execute {
            // Asks for one added use of the given type; taskId matters only after success.
            mainApi.addFreeCount(
                "YOUR_APP_KEY", getDeviceId(app), 1, type
            )
        }.onSuccess {
            TaskRewardAction(taskId,this@MineViewModel).invoke(it)
        }.onError {
            ToastUtil.show(app, "新增免费次数失败，请重新尝试~")
        }
    }

}
