package cn.valbevik.crm

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import androidx.test.core.app.ActivityScenario
import cn.valbevik.crm.activity.DetailActivity
import com.igexin.sdk.PushManager
import org.robolectric.Robolectric
import org.robolectric.Shadows
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.junit.Test

/**
 * The start (./start): MainActivity under Robolectric, on first launch, against the stand-in server.
 * It takes one action a line: "tap TEXT" (a text or an icon's description), "type LABEL = TEXT" (a field found by its label or
 * placeholder), "back", "sms PHONE" (reads the code the server texted to that phone), or
 * "push MSGTYPE ID" (a push notification for a record, tapped), or "location LAT LNG" (the
 * device's location service has that fix, with the permission granted). After
 * each it prints the texts on screen and writes target/start/NN.png.
 */
class StartApp : AppTest() {
    @Test
    fun run() {
        val actions = System.getProperty("actions")?.let { File(it).readLines() }.orEmpty()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val scenario = launch(agreed = false)
        show(0, "start")
        actions.forEachIndexed { index, line ->
            val verb = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "")
            when (verb) {
                "tap" -> rule.onAllNodes(hasText(arg) or hasContentDescription(arg)).onFirst().performClick()
                "type" -> rule.onNode(hasSetTextAction() and hasText(arg.substringBefore('=').trim(), substring = true))
                    .performTextReplacement(arg.substringAfter('=').trim())
                "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                "sms" -> println("SMS to $arg: ${server.sentCodes[arg]}")
                "push" -> push(arg.substringBefore(' '), arg.substringAfter(' '))
                "location" -> giveLocation(arg.substringBefore(' ').toDouble(), arg.substringAfter(' ').toDouble())
                else -> println("unknown action: $line")
            }
            show(index + 1, line)
        }
    }


    /** a tapped push notification of type msgType (1 lead, 2 customer, 3 contract) for a record */
    private fun push(msgType: String, orderId: String) {
        val uri = Intent().putExtra("msgType", msgType).putExtra("orderId", orderId).toUri(Intent.URI_INTENT_SCHEME)
        PushManager.getInstance().deliverNotification(uri, clicked = true)
        val detail = Shadows.shadowOf(context as Application).nextStartedActivity ?: return
        val relay = Robolectric.buildActivity(DetailActivity::class.java, detail).setup().get()
        Shadows.shadowOf(relay).nextStartedActivity?.let { ActivityScenario.launch<MainActivity>(it) }
    }

    /** lets the app and the server settle, then prints the screen's texts and saves a PNG */
    private fun show(step: Int, action: String) {
        repeat(10) {
            rule.waitForIdle()
            Thread.sleep(100)
        }
        val roots = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        val texts = roots.flatMap { texts(it) }
        println("== $step: $action\n" + texts.joinToString(" | "))
        val bitmap = rule.onAllNodes(isRoot())[roots.size - 1].captureToImage().asAndroidBitmap()
        File("target/start/%02d.png".format(step)).apply { parentFile!!.mkdirs() }
            .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}
