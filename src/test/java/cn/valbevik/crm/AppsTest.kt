/*
 * Drives the apps tab through the shared AppTest harness: each test calls openTab, which logs in
 * as user 1 and taps the tab and then one entry, and then works against the data the stub server
 * was seeded with. Registry searches go through searchRegistry. The AI test does not stop at the
 * Compose tree: it starts the activity the tap launched and inspects its WebView through
 * Robolectric shadows.
 */
package cn.valbevik.crm

import android.app.Application
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.allViews
import cn.valbevik.crm.activity.WebViewActivity
import cn.valbevik.crm.core.config.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows

/** The business-registry lookup, the duplicate check and the AI page from the apps tab. */
class AppsTest : AppTest() {
    /**
     * onNode needs exactly one node that accepts text, or it fails. The text is replaced, not
     * appended, so a second search starts from an empty field.
     */
    private fun searchRegistry(name: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(name)
        rule.onNodeWithText("搜索").performClick()
    }

    @Test
    fun aCompanyFoundByNameOpensItsRegistryRecord() {
        openTab("应用", "工商查询")
        waitForText("请输入企业名称")
        searchRegistry("华东")
        waitForText("华东物流集团")
        rule.onNodeWithText("华东机电有限公司").performClick()
        waitForText("法定代表人：周建国")
    }

    @Test
    fun aLookupWithNoMatchClearsTheResults() {
        openTab("应用", "工商查询")
        waitForText("请输入企业名称")
        // The first search fills the list, so the later assertFalse shows that results were
        // cleared, not that they never appeared.
        searchRegistry("华东")
        waitForText("华东物流集团")
        searchRegistry("无此企业")
        waitForText("暂无相关数据")
        assertFalse(shows("华东物流集团"))
    }

    @Test
    fun theDuplicateCheckFindsACustomerAndOpensIt() {
        openTab("应用", "查重")
        waitForText("请输入客户名称")
        rule.onNode(hasSetTextAction()).performTextReplacement("北辰")
        // More than one node carries this label, which would make onNodeWithText fail, so the
        // first match is tapped.
        rule.onAllNodes(androidx.compose.ui.test.hasText("查重"))[0].performClick()
        waitForText("北辰软件股份公司")
        rule.onNodeWithText("北辰软件股份公司").performClick()
        waitForText("客户名称：北辰软件股份公司")
    }

    @Test
    fun theAiEntryOpensTheH5PageInAWebView() {
        openTab("应用", "AI助手")
        // Waiting for idle lets the click's activity start land before nextStartedActivity pops
        // its intent.
        rule.waitForIdle()
        val started = Shadows.shadowOf(context as Application).nextStartedActivity
        // setup runs WebViewActivity through create, start and resume with that intent, outside
        // the scenario; single fails unless its view tree holds exactly one WebView.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        val webView = (page.window.decorView as ViewGroup).allViews.filterIsInstance<WebView>().single()
        assertEquals(Config.RESOURCE_POINT_E7, Shadows.shadowOf(webView).lastLoadedUrl)
        // the apps grid stays behind it
        assertTrue(shows("查重"))
    }
}
