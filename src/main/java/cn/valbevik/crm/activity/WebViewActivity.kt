package cn.valbevik.crm.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.viewinterop.AndroidView
import cn.valbevik.crm.core.config.Config

/**
 * The AI page: the H5 site in a WebView. AIPage starts it with no extras.
 */
class WebViewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        loadUrl(Config.RESOURCE_POINT_E7)
                    }
                },
            )
        }
    }
}
