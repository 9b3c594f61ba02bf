/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which Maven Central does not
 * serve. No push server is reached: initialising hands the app a client id through its registered
 * GTIntentService, and deliver* lets the start or a test play the push server's part.
 */
package com.igexin.sdk

import android.content.Context
import com.igexin.base.api.GTBase
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import java.util.UUID

class PushManager private constructor() {
    private var context: Context? = null
    private var clientId: String? = null
    private var service: GTIntentService? = null

    /** the badge number the app last set */
    var badgeNum = 0
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext
        GTBase.context = this.context
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "")
        handOverClientId()
    }

    fun registerPushIntentService(context: Context, serviceClass: Class<out GTIntentService>) {
        service = serviceClass.getDeclaredConstructor().newInstance()
        handOverClientId()
    }

    private fun handOverClientId() {
        val service = service ?: return
        service.onReceiveClientId(context ?: return, clientId ?: return)
    }

    /** "" until initialize has run */
    fun getClientid(context: Context?): String = clientId ?: ""

    fun setBadgeNum(context: Context, num: Int): Boolean {
        badgeNum = num
        return true
    }

    /** accepted once the SDK runs and the click names its task */
    fun sendFeedbackMessage(context: Context?, taskId: String?, messageId: String, actionId: Int): Boolean =
        clientId != null && taskId != null

    /** the push server's part: a transparent message reaches the app's intent service */
    fun deliverMessage(payload: ByteArray, taskId: String, messageId: String) {
        service?.onReceiveMessageData(context ?: return, GTTransmitMessage(payload, taskId, messageId))
    }

    /** the push server's part: a notification arrives, and the user taps it when clicked is true */
    fun deliverNotification(intentUri: String, clicked: Boolean) {
        val service = service ?: return
        val context = context ?: return
        val message = GTNotificationMessage(intentUri)
        service.onNotificationMessageArrived(context, message)
        if (clicked) service.onNotificationMessageClicked(context, message)
    }

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
