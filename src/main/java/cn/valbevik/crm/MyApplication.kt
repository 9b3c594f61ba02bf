/*
 * Keeps the application context in a static property set in onCreate; reading appContext earlier
 * throws UninitializedPropertyAccessException.
 */
package cn.valbevik.crm

import android.app.Application
import android.content.Context

class MyApplication : Application() {
    companion object {
        const val TAG = "MyApplication"
        lateinit var mAppContext: Context
        val appContext: Context get() = mAppContext
    }

    override fun onCreate() {
        super.onCreate()
        mAppContext = applicationContext
    }

}
