package cn.valbevik.crm

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import org.junit.Test

/** The home dashboard, filled from the server's records and reloaded for a scene or a date range. */
class IndexTest : AppTest() {
    @Test
    fun dashboardShowsTheUsersFiguresAndReloadsForSceneAndDate() {
        server.today = LocalDate.parse("2026-12-16")
        launch(userId = 1)
        // this week, the user's own records: 120000 in new opportunities, 80000 signed, 30000 received
        waitForText("120000")
        waitForText("80000")
        screenshot("index")
        rule.onNodeWithText("本人").performClick()
        rule.onNodeWithText("本人及下属").performClick()
        // the subordinate's contract of 50000 joins: 130000 signed
        waitForText("130000")
        rule.onNodeWithText("本周").performClick()
        rule.onNodeWithText("上月").performClick()
        // last month: only the November contract of 45000, fully received
        waitForText("45000")
    }

    @Test
    fun theHomeGridOpensTheDataBiPage() {
        launch(userId = 1)
        waitForText("数据BI")
        rule.onNodeWithText("数据BI").performClick()
        waitForText("进行中")
    }
}
