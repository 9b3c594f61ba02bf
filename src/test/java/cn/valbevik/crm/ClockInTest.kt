/*
 * Covers the visit list reached from the apps tab, the clock-in flow and a visit's detail.
 * Location permission decides the route. If it is granted beforehand, the list loads straight
 * away. If it is not, a request dialog comes first, and refusing it returns to the list. The
 * clock-in test checks the saved row in the stub server's records table as well as on screen.
 */
package cn.valbevik.crm

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import cn.valbevik.crm.stub.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.robolectric.Shadows

/** The visit list from the apps tab, clocking in, and a visit's detail. */
class ClockInTest : AppTest() {
    @Test
    fun theVisitListOpensAVisitsDetail() {
        // Granting only the permission, with no location fix, is enough to skip the request dialog
        // that the last test expects.
        Shadows.shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        openTab("应用", "拜访签到")
        waitForText("签到地址：上海市浦东新区张江路 100 号")
        rule.onNodeWithText("签到地址：上海市浦东新区张江路 100 号").performClick()
        waitForText("外勤打卡详情")
        waitForText("跟进内容：现场调试网关")
    }

    @Test
    fun aVisitIsClockedInAtTheDevicesLocationWithALead() {
        // giveLocation grants both location permissions, enables GPS and simulates this fix; the
        // submitted visit must carry these coordinates.
        giveLocation(31.21, 121.62)
        openTab("应用", "拜访签到")
        waitForText("签到地址：上海市浦东新区张江路 100 号")
        rule.onNodeWithContentDescription("添加按钮").performClick()
        waitForText("外勤对象")
        rule.onNodeWithText("请选择").performClick()
        rule.onNodeWithText("线索").performClick()
        rule.onNodeWithText("下一步").performClick()
        waitForText("星河物流")
        rule.onNodeWithText("星河物流").performClick()
        rule.onNodeWithText("确定").performClick()
        rule.onNode(hasSetTextAction() and hasText("请输入拜访内容")).performTextReplacement("上门演示网关")
        rule.onNodeWithText("提交").performClick()
        // Submitting is asynchronous, so the test polls the server table rather than the screen,
        // for up to ten seconds.
        rule.waitUntil(10_000) { server.table("records").any { it.str("content") == "上门演示网关" } }
        // last() relies on the new visit being appended at the table's end.
        val visit = server.table("records").last()
        // Each field is read as text, so the coordinates compare as "31.21" and "121.62", the
        // values giveLocation set.
        assertEquals(listOf("4", "1", "1", "31.21", "121.62"), listOf("type", "activityType", "activityTypeId", "lat", "lng").map { visit.str(it) })
        waitForText("对象名称：星河物流")
        rule.onNodeWithText("对象名称：星河物流").performClick()
        waitForText("跟进内容：上门演示网关")
        // the detail names the lead as the list does
        waitForText("关联对象：星河物流")
    }

    @Test
    fun refusingTheLocationPermissionLeavesTheVisitList() {
        // Nothing is granted here, so opening the list asks for permission first.
        openTab("应用", "拜访签到")
        waitForText("权限使用申请")
        rule.onNodeWithText("拒绝").performClick()
        waitForText("拜访签到")
        // shows checks once without waiting, so it comes after the list title has appeared.
        assertFalse(shows("权限使用申请"))
    }
}
