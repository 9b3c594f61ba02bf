package cn.valbevik.crm

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.robolectric.Shadows

/** J25, J27: the visit list from the apps tab, and a visit's detail. */
class ClockInTest : AppTest() {
    @Test
    fun theVisitListOpensAVisitsDetail() {
        Shadows.shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        launch(userId = 1)
        waitForText("应用")
        rule.onNodeWithText("应用").performClick()
        rule.onNodeWithText("拜访签到").performClick()
        waitForText("签到地址：上海市浦东新区张江路 100 号")
        rule.onNodeWithText("签到地址：上海市浦东新区张江路 100 号").performClick()
        waitForText("外勤打卡详情")
        waitForText("跟进内容：现场调试网关")
    }
}
