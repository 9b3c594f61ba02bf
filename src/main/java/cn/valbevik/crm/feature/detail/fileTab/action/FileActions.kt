/*
 * Helpers for opening and capturing files on the detail page's file tab. handleFilePreview chooses
 * a viewer activity by the URL's extension, and PreviewDialog shows an image URL inside an alert
 * dialog. The two launcher helpers register an activity-result contract during composition and
 * return a plain lambda that starts it. They pass on only non-null results, as a Uri.
 */
package cn.valbevik.crm.feature.detail.fileTab.action

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cn.valbevik.crm.activity.FileViewActivity
import cn.valbevik.crm.activity.ImagePreviewActivity
import coil3.compose.AsyncImage
import java.io.File

private val imageEndings = listOf(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp")

/**
 * Before matching, the URL is lowercased and any query string is cut off, so "A.PNG?x=1" counts as
 * an image. A URL with none of the listed endings goes to the web viewer.
 */
private fun isImage(url: String) = imageEndings.any { url.lowercase().substringBefore('?').endsWith(it) }

/** Opens a file: images in the image viewer, anything else in the web viewer. */
fun handleFilePreview(context: Context, url: String) {
    val intent = if (isImage(url)) {
        // The two viewers take the URL under different extra keys: image_url here and web_url
        // below.
        Intent(context, ImagePreviewActivity::class.java).putExtra("image_url", url)
    } else {
        Intent(context, FileViewActivity::class.java).putExtra("web_url", url)
    }
    context.startActivity(intent)
}

/** Shows an image file in a dialog. */
@Composable
fun PreviewDialog(onDismiss: () -> Unit, url: String) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("关闭") } },
        text = { AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxWidth()) }
    )
}

/** A photo from the camera, handed on as the Uri of a file in the app's cache. */
@Composable
fun rememberCameraLauncher(onResult: (Uri) -> Unit): () -> Unit {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            // TakePicturePreview returns only a small bitmap, so it is written as a JPEG at
            // quality 90 into a cache file. The millisecond timestamp in the file name keeps later
            // shots from overwriting earlier ones.
            val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            onResult(Uri.fromFile(file))
        }
    }
    // The returned lambda launches with no input. A cancelled capture yields a null bitmap, and
    // then onResult is not called.
    return { launcher.launch(null) }
}

/** An image picked from the album. */
@Composable
fun rememberImagePickerLauncher(onResult: (Uri) -> Unit): () -> Unit {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onResult(uri)
    }
    // The picker is limited to image MIME types. Backing out yields a null uri, which is dropped.
    return { launcher.launch("image/*") }
}
