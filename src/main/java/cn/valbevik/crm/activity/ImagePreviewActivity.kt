/*
 * Displays the image from the image_url extra full screen on a black background, and closes the
 * activity when the screen is tapped. AsyncImage loads the URL and scales it with Fit.
 */
package cn.valbevik.crm.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import cn.valbevik.crm.core.extension.clickableNoRipper
import coil3.compose.AsyncImage

class ImagePreviewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which is passed to AsyncImage unchanged.
        val imageUrl = intent.getStringExtra("image_url") ?: ""
        setContent {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickableNoRipper { finish() }
                    .background(Color.Black),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
