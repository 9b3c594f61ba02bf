/*
 * Starts the push SDK and registers DemoIntentService for its messages, then tells the map search
 * SDK that its privacy notice was shown and accepted. Each call runs all four steps again.
 */
package cn.valbevik.crm.helper

import android.content.Context
import cn.valbevik.crm.service.DemoIntentService
import com.amap.api.services.core.ServiceSettings
import com.igexin.sdk.PushManager

/**
 * 个推与高德搜索初始化：用户同意隐私政策后才调用
 */
object PushInitHelper {
    fun initAll(context: Context) {
        PushManager.getInstance().initialize(context)
        PushManager.getInstance().registerPushIntentService(context, DemoIntentService::class.java)
        ServiceSettings.updatePrivacyShow(context, true, true)
        ServiceSettings.updatePrivacyAgree(context, true)
    }
}
