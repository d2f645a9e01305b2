/*
 * Stores a WordsToAudioAction passed in through setViewModelAction and holds null until it is set.
 * The interface itself declares no methods.
 */
package com.ralveza.jalbevo.module.common

import android.app.Application

import com.ralveza.jalbevo.module.base.MYBaseViewModel

class WordsToAudioViewModel(app: Application) : MYBaseViewModel(app) {
    private var viewModelAction: WordsToAudioAction? = null

    fun setViewModelAction(viewModelAction: WordsToAudioAction) {
        this.viewModelAction = viewModelAction
    }

    interface WordsToAudioAction {

    }
}
