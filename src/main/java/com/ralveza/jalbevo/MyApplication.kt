package com.ralveza.jalbevo

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application object. The older screens called it `App`; it is this one class.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        startKoin {
            androidContext(this@MyApplication)
        }
    }

    companion object {
        @JvmStatic
        lateinit var app: MyApplication
            private set

        @JvmStatic
        fun getInstance(): MyApplication = app
    }
}
