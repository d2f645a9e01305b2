package com.ralveza.jalbevo

import android.app.Application
import com.ralveza.jalbevo.util.SpUtil
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application object. The older screens called it `App`; it is this one class.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        // A new process knows nothing yet: the count and today's claim come from the server.
        sessionCount = 0
        isSign = false
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule)
        }
    }

    companion object {
        @JvmStatic
        lateinit var app: MyApplication
            private set

        @JvmStatic
        fun getInstance(): MyApplication = app

        /** Free save times left, as the server last reported them (the older screens' apiNum). */
        @JvmField
        @Volatile
        var sessionCount: Int = 0

        /** Whether today's free times were already claimed. */
        @JvmStatic
        var isSign: Boolean = false

        /** The tab the works list should show next (1 after a finished download). */
        @JvmStatic
        var position: Int = 0

        /** The app's preferences. */
        @JvmStatic
        val spUtil: SpUtil
            get() = SpUtil(app)

        @JvmStatic
        fun getApiNum(): Int = sessionCount

        @JvmStatic
        fun setApiNum(num: Int) {
            sessionCount = num
        }
    }
}
