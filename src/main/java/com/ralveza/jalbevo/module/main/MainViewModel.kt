/*
 * Receives EventBus events on the main thread and turns them into tab switches or saved file
 * records. A BUS_70 event carrying a path becomes a WMFileEntity saved through
 * WaterMarkFileRepository, after which BUS_2 and BUS_9 are broadcast. changeTab in this class also
 * listens for BUS_9, so a save usually ends with the registered MainAction selecting tab 1.
 */
package com.ralveza.jalbevo.module.main

import android.app.Application

import org.greenrobot.eventbus.Subscribe

import com.welsalia.comm.eventbus.BaseEvent
import com.welsalia.comm.eventbus.BusEntity
import com.welsalia.comm.eventbus.EventBusUtils
import com.ralveza.jalbevo.data.bean.WMFileEntity
import com.ralveza.jalbevo.module.base.MYBaseViewModel
import com.ralveza.jalbevo.util.StringUtils
import com.ralveza.jalbevo.util.FileSizeUtil
import com.ralveza.jalbevo.util.DateUtils
import com.ralveza.jalbevo.util.WaterMarkFileRepository

import logging.Logger

import org.greenrobot.eventbus.ThreadMode

class MainViewModel(app: Application) : MYBaseViewModel(app) {

    /**
     * Stays null until setAction is called, and the null-safe call in changeTab then silently
     * drops tab requests.
     */
    private var action: MainAction? = null

    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(baseEvent: BaseEvent<String>) {
        when (baseEvent.type) {
            BusEntity.BUS_9, BusEntity.BUS_8 -> {
                action?.selectTab(1)
            }
        }
    }

    fun setAction(action: MainAction) {
        this.action = action
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun saveToDb(baseEvent: BaseEvent<String>) {
        when (baseEvent.type) {
            BusEntity.BUS_70 -> {
                val wmFileEntity = WMFileEntity()
                // The display name is the fixed prefix plus the file name taken from the path
                // carried in the event.
                wmFileEntity.name = "视频剪辑_" + StringUtils.getFileName(baseEvent.data.toString())
                wmFileEntity.path = baseEvent.data.toString()
                Logger.tree.print("path====>>>>"+wmFileEntity.path)
                wmFileEntity.fileSize = FileSizeUtil.getAutoFileOrFilesSize(baseEvent.data.toString())
                wmFileEntity.time = DateUtils.getFormatTime(System.currentTimeMillis())
                wmFileEntity.resType = 0
                wmFileEntity.fileType = 5555
                WaterMarkFileRepository.save(wmFileEntity)

                // Both events are sent only after the save call has returned.
                EventBusUtils.sendEvent(BaseEvent<Any>(BusEntity.BUS_2))
                EventBusUtils.sendEvent(BaseEvent<Any>(BusEntity.BUS_9))
            }
        }
    }

    interface MainAction {
        fun selectTab(position: Int)
    }
}
