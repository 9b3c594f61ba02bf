/*
 * Hosts the app's Compose UI behind a privacy-consent gate. A privacy dialog shows until consent
 * is saved, and declining it switches to an exit dialog that either saves consent or finishes the
 * activity. Once neither dialog is showing, push setup runs and the navigation host starts. A
 * launch from a push notification then opens a detail route.
 */
package cn.valbevik.crm

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.feature.privacy.ExitDialog
import cn.valbevik.crm.feature.privacy.PrivacyDialog
import cn.valbevik.crm.helper.PushInitHelper
import cn.valbevik.crm.navhost.MainNavhost
import cn.valbevik.crm.utils.PrivacyConsentUtil
import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            val navController = rememberNavController()
            val context = LocalContext.current
            // 控制隐私协议和退出协议的显示状态
            val showPrivacyDialog = remember { mutableStateOf(!PrivacyConsentUtil.hasUserAgreed(context)) }
            val showExitDialog = remember { mutableStateOf(false) }
            //页面跳转参数
            val fromPush = intent.getBooleanExtra("fromPush", false)
            // Missing or non-numeric extras become null (for example "12a" gives null), which
            // later blocks the detail navigation.
            val orderId = intent.getStringExtra("orderId")?.toIntOrNull()
            val msgType = intent.getStringExtra("msgType")
            ClientAppTheme {
                // Exactly one branch renders per composition: the privacy dialog first, then the
                // exit dialog, otherwise the main content.
                when {
                    showPrivacyDialog.value -> PrivacyDialog(
                        onAgree = {
                            PrivacyConsentUtil.saveUserConsent(context)
                            PushInitHelper.initAll(context)
                            showPrivacyDialog.value = false
                        },
                        onDisagree = {
                            showPrivacyDialog.value = false
                            showExitDialog.value = true
                        }
                    )

                    showExitDialog.value -> ExitDialog(
                        onReAgree = {
                            PrivacyConsentUtil.saveUserConsent(context)
                            PushInitHelper.initAll(context)
                            showExitDialog.value = false
                        },
                        onExit = { (context as? Activity)?.finish() }
                    )

                    else -> {
                        // Keyed on Unit, so it runs once each time this branch enters composition;
                        // it covers users who agreed in an earlier session.
                        LaunchedEffect(Unit) {
                            PushInitHelper.initAll(context)
                        }
                        // A push launch skips the splash destination and starts at "main".
                        MainNavhost(navController, if (fromPush) "main" else "splash")

                        // 监听 fromPush 变化，为 true 时跳转到对应详情页
                        LaunchedEffect(fromPush) {
                            // Runs only when the push extras are complete; for example msgType "2"
                            // with orderId "15" navigates to "detail/customer/15".
                            if (fromPush && orderId != null && msgType != null) {
                                // 稍作延迟后再导航
                                delay(100L)
                                val type = when (msgType) {
                                    "1" -> "leads"
                                    "2" -> "customer"
                                    "3" -> "contract"
                                    else -> null
                                }
                                // An unrecognised msgType maps to null, so no navigation happens.
                                if (type != null) {
                                    navController.navigate("detail/$type/$orderId")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
