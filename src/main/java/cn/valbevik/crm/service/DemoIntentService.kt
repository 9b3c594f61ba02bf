/*
 * Handles push SDK callbacks: it logs payloads and online state, stores the reported client id in
 * UserManager.clientId and keeps a badge count. When a notification arrives, the count is
 * overwritten with the "num" extra from its intent URI. Each click lowers the stored count by one,
 * then opens DetailActivity with the URI's orderId, msgType, gttask and gtaction extras. Both
 * handlers share the count in the private "push_prefs" file under "badge_num" and pass it to
 * PushManager.setBadgeNum. Any exception in these two handlers is caught and only logged.
 */
package cn.valbevik.crm.service

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.valbevik.crm.activity.DetailActivity
import cn.valbevik.crm.core.model.UserManager
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

class DemoIntentService : GTIntentService() {

    companion object {
        private const val PREFS_NAME = "push_prefs"
        private const val KEY_BADGE_NUM = "badge_num"
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        // Payload bytes are decoded with the platform default charset before logging.
        val payload = String(msg.payload)
        Log.d("intentSer", "receiver payload = $payload")
        val taskId = msg.taskId
        val messageId = msg.messageId
    }

    override fun onReceiveClientId(context: Context, clientid: String) {
        UserManager.clientId = clientid
        Log.e("intentSer", "接收 cid: $clientid")
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        Log.d("intentSer", "cid 离线上线通知:$online ")
    }

    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {
        Log.d("intentSer", "通知到达了，intentUri 是：${msg.intentUri}")
        try {
            // The extras travel inside the intent URI. URI_INTENT_SCHEME parses it as an "intent:"
            // URI, and a malformed one throws into the catch below.
            val intent = Intent.parseUri(msg.intentUri, Intent.URI_INTENT_SCHEME)
            val numStr = intent.getStringExtra("num")
            Log.d("intentSer", "角标参数 num = $numStr")
            // A missing or non-numeric num yields null: "5" sets the badge to 5, while "five" only
            // logs a warning and leaves the stored count as it was.
            val num = numStr?.toIntOrNull()
            if (num != null) {
                context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                    .edit()
                    .putInt(KEY_BADGE_NUM, num)
                    .apply()
                // 设置角标
                PushManager.getInstance().setBadgeNum(context, num)
            } else {
                Log.w("intentSer", "未能解析角标参数或格式错误")
            }
        } catch (e: Exception) {
            Log.e("intentSer", "解析 intentUri 出错", e)
        }
    }


    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {
        Log.d("intentSer", "通知被点击了，intentUri：${msg.intentUri}")

        try {
            // 点击减角标
            val prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            // Example: a stored 3 becomes 2, and a stored 0 or no value stays 0. The badge is
            // lowered before the URI is parsed, so it drops even when parsing later fails.
            val currentNum = prefs.getInt(KEY_BADGE_NUM, 0)
            val newNum = (currentNum - 1).coerceAtLeast(0)
            prefs.edit().putInt(KEY_BADGE_NUM, newNum).apply()
            PushManager.getInstance().setBadgeNum(context, newNum)

            // 解析推送来的 intentUri，获取 orderId 和 msgType
            val intent = Intent.parseUri(msg.intentUri, Intent.URI_INTENT_SCHEME)
            val orderId = intent.getStringExtra("orderId")
            val msgType = intent.getStringExtra("msgType")

            // 创建跳转 Intent，并携带参数
            val jumpIntent = Intent(context, DetailActivity::class.java).apply {
                // NEW_TASK is required to start an activity from a service context. CLEAR_TOP
                // clears activities above an existing DetailActivity in that task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Extras absent from the pushed URI are forwarded as null.
                putExtra("orderId", orderId)
                putExtra("msgType", msgType)
                // The push's task and action, which DetailActivity reports back as clicked.
                putExtra("gttask", intent.getStringExtra("gttask"))
                putExtra("gtaction", intent.getStringExtra("gtaction"))
            }

            // 启动 Activity
            context.startActivity(jumpIntent)

        } catch (e: Exception) {
            Log.e("intentSer", "点击通知解析 intentUri 出错", e)
        }
    }

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
    }

    override fun onReceiveServicePid(context: Context, pid: Int) {
    }
}
