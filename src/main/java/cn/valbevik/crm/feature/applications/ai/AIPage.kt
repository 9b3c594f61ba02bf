package cn.valbevik.crm.feature.applications.ai

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import cn.valbevik.crm.activity.WebViewActivity
import cn.valbevik.crm.intent.AppAction

@Composable
fun AIPage(appAction: AppAction) {
    val context = LocalContext.current
    // Keyed on Unit: WebViewActivity starts once per entry into composition, never again on
    // recomposition, and the route leaves the back stack behind it.
    LaunchedEffect(Unit) {
        val intent = Intent(context, WebViewActivity::class.java)
        context.startActivity(intent);
        appAction.back()
    }
}
