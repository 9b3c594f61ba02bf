/*
 * Acts as the landing screen for a push notification click. If a login value is stored, it
 * forwards the push's orderId and msgType to MainActivity with a fromPush flag, closes itself,
 * then reports the click back to the push service through pushClick. Otherwise it shows a toast
 * and closes.
 */
package cn.valbevik.crm.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import cn.valbevik.crm.MainActivity
import cn.valbevik.crm.MyApplication
import cn.valbevik.crm.utils.LoginPreferencesUtil
import com.igexin.base.api.GTBase
import com.igexin.sdk.PushManager
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID

class DetailActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Without a stored login the activity finishes before forwarding, so no click report is
        // sent either.
        if (!checkLoginStatus()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val orderId = intent.getStringExtra("orderId")
        val msgType = intent.getStringExtra("msgType")
        // 跳转主页并带上推送参数
        val intent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK with CLEAR_TOP clears any activities above an existing MainActivity before
            // it receives these extras.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("orderId", orderId)
            putExtra("msgType", msgType)
            putExtra("fromPush", true)
        }
        startActivity(intent)
        finish()
        // this.intent is the intent that launched this activity, because the local intent above
        // shadows it; it carries the gttask and gtaction extras.
        pushClick(this.intent)
    }

    /**
     * Treats a null or blank value from isLoggedIn as logged out.
     */
    private fun checkLoginStatus(): Boolean {
        return !LoginPreferencesUtil.isLoggedIn(MyApplication.appContext).isNullOrBlank()
    }

    /**
     * Only logs the new extras; it neither forwards them nor reports a click.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val orderId = intent.getStringExtra("orderId")
        val msgType = intent.getStringExtra("msgType")
        Log.d("DetailActivity", "orderId=$orderId, msgType=$msgType")
    }

    /**
     * Returns the result of sendFeedbackMessage, or false if any step throws, such as toInt on a
     * missing or non-numeric gtaction.
     */
    private fun pushClick(intent: Intent): Boolean {
        try {
            val taskId = intent.getStringExtra("gttask")
            val actionId = intent.getStringExtra("gtaction")
            val clientId: String =
                PushManager.getInstance().getClientid(GTBase.context)
            // 消息 ID：taskId + clientId + 去掉横线的 UUID 的 MD5
            val raw = taskId + clientId + UUID.randomUUID()
                .toString().replace("-".toRegex(), "")
            val digest = MessageDigest.getInstance("MD5")
                .digest(raw.toByteArray(StandardCharsets.UTF_8))
            // Signum 1 keeps the 16-byte digest positive, and toString(16) drops leading zeros, so
            // the id can be shorter than 32 hex characters; a digest starting 0x0F gives 31.
            val messageId = BigInteger(1, digest).toString(16)
            return PushManager.getInstance()
                .sendFeedbackMessage(GTBase.context, taskId, messageId, actionId!!.toInt())
        } catch (e: java.lang.Exception) {
        }
        return false
    }
}
