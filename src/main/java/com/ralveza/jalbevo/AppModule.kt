package com.ralveza.jalbevo

import com.ralveza.jalbevo.module.main.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions of the app, loaded by the application class.
 */
val appModule = module {
    viewModel { MainViewModel(get()) }
}
