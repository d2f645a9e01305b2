/*
 * Holds input and output text as LiveData, both starting as empty strings, and stores a
 * VideoToAudioAction set through setViewModelAction. That action interface declares no methods.
 */
package com.ralveza.jalbevo.module.common

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.ralveza.jalbevo.module.base.MYBaseViewModel

class VideoToAudioViewModel(app: Application) : MYBaseViewModel(app) {
    private var viewModelAction: VideoToAudioAction? = null

    var outputText = MutableLiveData("")

    var inputText = MutableLiveData("")

    fun setViewModelAction(viewModelAction: VideoToAudioAction) {
        this.viewModelAction = viewModelAction
    }

    interface VideoToAudioAction {

    }
}
