/*
 * Shows the page named by the web_url extra in a full-screen WebView hosted in Compose, with
 * JavaScript enabled; a missing extra loads an empty URL.
 */
package cn.valbevik.crm.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.viewinterop.AndroidView

class FileViewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webUrl = intent.getStringExtra("web_url") ?: ""
        setContent {
            AndroidView(
                factory = { context ->
                    // Adds view to Compose
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        loadUrl(webUrl)
                    }
                },
            )
        }
    }
}
