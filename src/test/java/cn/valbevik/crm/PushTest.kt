/*
 * Delivers notification intents, encoded as intent URIs, through PushManager and checks the badge
 * count that the app keeps in the push_prefs preferences. An untapped delivery carrying num 3 sets
 * the badge to 3. A tapped one lowers it to 2 and starts DetailActivity, whose own start is
 * followed by hand to MainActivity.
 */
package cn.valbevik.crm

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import cn.valbevik.crm.activity.DetailActivity
import com.igexin.sdk.PushManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows

/** A push raises the badge; tapping it opens the record it names. */
class PushTest : AppTest() {
    /**
     * Gives 0 while no badge has been stored.
     */
    private fun badge() = context.getSharedPreferences("push_prefs", Context.MODE_PRIVATE).getInt("badge_num", 0)

    private fun notification(extras: String) = Intent().apply {
        putExtra("orderId", "2"); putExtra("msgType", extras); putExtra("num", "3")
        putExtra("gttask", "task-1"); putExtra("gtaction", "90001")
    }.toUri(Intent.URI_INTENT_SCHEME)

    @Test
    fun aNotificationRaisesTheBadgeAndItsTapOpensTheCustomer() {
        launch(userId = 1)
        waitForText("销售简报")
        PushManager.getInstance().deliverNotification(notification("2"), clicked = false)
        assertEquals(3, badge())
        PushManager.getInstance().deliverNotification(notification("2"), clicked = true)
        // the tap lowers the badge and starts DetailActivity, which hands the record to MainActivity
        assertEquals(2, badge())
        assertEquals(2, PushManager.getInstance().badgeNum)
        val detail = Shadows.shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // Robolectric only records started activities, so DetailActivity is built from the
        // captured intent to run its setup and expose the intent it starts.
        val relay = Robolectric.buildActivity(DetailActivity::class.java, detail).setup().get()
        val main = Shadows.shadowOf(relay).nextStartedActivity
        assertEquals(true, main.getBooleanExtra("fromPush", false))
        ActivityScenario.launch<MainActivity>(main)
        waitForText("北辰软件股份公司")
    }
}
