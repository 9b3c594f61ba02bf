package cn.valbevik.crm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import cn.qhplus.emo.photo.activity.PhotoClipperActivity
import cn.qhplus.emo.photo.activity.PhotoPickItemInfo
import cn.qhplus.emo.photo.activity.PhotoPickerActivity
import com.igexin.sdk.PushManager
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import java.io.File
import org.junit.Test

/**
 * The start (./start): MainActivity under Robolectric, on first launch, against the stand-in server.
 * It takes one action a line: "tap TEXT" or "tap TEXT #N" (the first, or the Nth, text or icon description
 * that matches), "touch X Y" (a tap at that pixel of the last PNG), "type LABEL = TEXT" (a field found by
 * its label or placeholder; a TEXT of "<sms PHONE>" is the code that the server last texted to that
 * phone), "back", "sms PHONE" (prints that code), "push MSGTYPE ID [BADGE]" (a push notification for a
 * record, with the badge count that it carries, tapped), or "location LAT LNG" (the device's location
 * service has that fix, with the permission granted). A tap or a type first scrolls its target into
 * view. After each it prints the newest toast, the activities that the app started (a request for a
 * photo gets a small picture; the app's own activities start) and the texts on screen, and writes
 * target/start/NN.png.
 */
// a text field in a dialog stalls at the tests' width of 360dp (robolectric#8460), not at 320dp
@Config(qualifiers = "w320dp-h720dp-xhdpi")
class StartApp : AppTest() {
    /** the app's activities, as the back stack of its task: the top one last */
    private val activities = mutableListOf<ActivityScenario<out Activity>>()
    private var toasts = 0

    @Test
    fun run() {
        val actions = System.getProperty("actions")?.let { File(it).readLines() }.orEmpty()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        activities += launch(agreed = false)
        show(0, "start")
        for ((index, line) in actions.withIndex()) {
            // a control that is not on screen is reported, and the next action goes on
            try {
                act(line.substringBefore(' '), line.substringAfter(' ', ""))
            } catch (e: AssertionError) {
                println("not done: " + e.message?.trim()?.lines()?.first())
            }
            if (!show(index + 1, line)) break
        }
        activities.forEach { it.close() }
    }

    private fun act(verb: String, arg: String) {
        when (verb) {
            "tap" -> inView(arg.substringBefore(" #").let { hasText(it) or hasContentDescription(it) },
                arg.substringAfter(" #", "1").toInt() - 1).performClick()
            "touch" -> rule.onAllNodes(isRoot()).onLast().performTouchInput {
                click(Offset(arg.substringBefore(' ').toFloat(), arg.substringAfter(' ').toFloat()))
            }
            "type" -> inView(hasSetTextAction() and hasText(arg.substringBefore('=').trim(), substring = true))
                .performTextReplacement(arg.substringAfter('=').trim().let { text ->
                    Regex("<sms (.+)>").matchEntire(text)?.let { server.sentCodes[it.groupValues[1]] } ?: text
                })
            "back" -> (top() as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            "sms" -> println("SMS to $arg: ${server.sentCodes[arg]}")
            "push" -> push(arg.split(' '))
            "location" -> giveLocation(arg.substringBefore(' ').toDouble(), arg.substringAfter(' ').toDouble())
            else -> println("unknown action: $verb $arg")
        }
    }

    /** the [nth] node that [matcher] finds, after scrolling the lists that may hold it, scrolled into view */
    private fun inView(matcher: SemanticsMatcher, nth: Int = 0): SemanticsNodeInteraction {
        val lists = rule.onAllNodes(hasScrollToNodeAction())
        for (i in lists.fetchSemanticsNodes().indices) {
            if (rule.onAllNodes(matcher).fetchSemanticsNodes().size > nth) break
            runCatching { lists[i].performScrollToNode(matcher) }
        }
        return rule.onAllNodes(matcher)[nth].also { runCatching { it.performScrollTo() } }
    }

    private fun ActivityScenario<out Activity>.activity(): Activity? =
        if (state == Lifecycle.State.DESTROYED) null else { var activity: Activity? = null; onActivity { activity = it }; activity }

    private fun top() = activities.last().activity()

    /** a tapped push notification of type msgType (1 lead, 2 customer, 3 contract) for a record, then the badge that the app keeps */
    private fun push(args: List<String>) {
        val uri = Intent().putExtra("msgType", args[0]).putExtra("orderId", args.getOrNull(1)).putExtra("num", args.getOrNull(2))
            .toUri(Intent.URI_INTENT_SCHEME)
        PushManager.getInstance().deliverNotification(uri, clicked = true)
        println("badge: " + context.getSharedPreferences("push_prefs", Context.MODE_PRIVATE).getInt("badge_num", 0))
        settle()
        // the record opens once MainActivity has started on it
        if (args[0] in listOf("1", "2", "3") && activities.isNotEmpty()) runCatching { waitForText("详情", substring = true) }
    }

    /**
     * Takes each activity that the app has started since it last looked, printed with its extras: a request
     * for a photo (album, camera, emo's picker and clipper) gets a small picture; an activity of the app's
     * own starts, and with CLEAR_TOP a running one of its class goes first, with those above it.
     */
    private fun startedActivities(): Boolean {
        val intent = Shadows.shadowOf(context as Application).nextStartedActivity ?: return false
        val name = intent.component?.className ?: intent.action.orEmpty()
        println("started: $name " + intent.extras?.let { extras -> extras.keySet().associateWith { extras.get(it) } }.orEmpty())
        // written only for a request that takes a photo file
        val photo by lazy {
            Uri.fromFile(File(context.cacheDir, "start-photo.png").apply {
                outputStream().use { picture().compress(Bitmap.CompressFormat.PNG, 100, it) }
            })
        }
        val result = when (name) {
            Intent.ACTION_GET_CONTENT -> Intent().setData(photo)
            MediaStore.ACTION_IMAGE_CAPTURE -> Intent().putExtra("data", picture())
            PhotoPickerActivity::class.java.name -> Intent().putParcelableArrayListExtra("emo_photo_result_uri_list",
                arrayListOf(PhotoPickItemInfo(1, "start-photo.png", 16, 16, photo, 0)))
            PhotoClipperActivity::class.java.name -> Intent().putExtra("emo_photo_clipper_result_uri", photo)
                .putExtra("emo_photo_clipper_result_width", 16).putExtra("emo_photo_clipper_result_height", 16)
            else -> null
        }
        if (result != null) Shadows.shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, result)
        else if (name.startsWith(context.packageName)) {
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
                val index = activities.indexOfLast { it.activity()?.javaClass?.name == name }
                if (index >= 0) while (activities.size > index) activities.removeLast().close()
            }
            // the one below stops, so that only the top one's screen shows
            activities.lastOrNull()?.moveToState(Lifecycle.State.CREATED)
            activities += ActivityScenario.launch<Activity>(intent)
        }
        return true
    }

    /** a 16 x 16 picture, for the app's requests for a photo */
    private fun picture() = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3F7FBF.toInt()) }

    /** lets the app and the server settle, takes what the app started, and closes the activities that finished */
    private fun settle() {
        do repeat(10) {
            rule.waitForIdle()
            Thread.sleep(100)
        } while (startedActivities())
        activities.removeAll { scenario -> (scenario.activity()?.isFinishing != false).also { if (it) scenario.close() } }
        activities.lastOrNull()?.moveToState(Lifecycle.State.RESUMED)
    }

    /** prints the newest toast and the screen's texts and saves a PNG; false once the app has closed */
    private fun show(step: Int, action: String): Boolean {
        settle()
        println("== $step: $action")
        if (ShadowToast.shownToastCount() > toasts) println("toast: " + ShadowToast.getTextOfLatestToast())
        toasts = ShadowToast.shownToastCount()
        if (activities.isEmpty()) return false.also { println("the app has closed") }
        val roots = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        println(roots.flatMap { texts(it) }.joinToString(" | "))
        // a screen with nothing but a WebView, which Robolectric lays out empty, has no picture
        if (roots.last().size.height == 0) return true
        val bitmap = rule.onAllNodes(isRoot()).onLast().captureToImage().asAndroidBitmap()
        File("target/start/%02d.png".format(step)).apply { parentFile!!.mkdirs() }
            .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return true
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}
