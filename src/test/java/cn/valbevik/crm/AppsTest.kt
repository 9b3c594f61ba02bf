package cn.valbevik.crm

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test

/** J35: the business-registry lookup from the apps tab. */
class AppsTest : AppTest() {
    @Test
    fun aCompanyFoundByNameOpensItsRegistryRecord() {
        launch(userId = 1)
        waitForText("应用")
        rule.onNodeWithText("应用").performClick()
        rule.onNodeWithText("工商查询").performClick()
        waitForText("请输入企业名称")
        rule.onNode(hasSetTextAction()).performTextReplacement("华东")
        rule.onNodeWithText("搜索").performClick()
        waitForText("华东物流集团")
        rule.onNodeWithText("华东机电有限公司").performClick()
        waitForText("法定代表人：周建国")
    }

    @Test
    fun theDuplicateCheckFindsACustomerAndOpensIt() {
        launch(userId = 1)
        waitForText("应用")
        rule.onNodeWithText("应用").performClick()
        rule.onNodeWithText("查重").performClick()
        waitForText("请输入客户名称")
        rule.onNode(hasSetTextAction()).performTextReplacement("北辰")
        rule.onAllNodes(androidx.compose.ui.test.hasText("查重"))[0].performClick()
        waitForText("北辰软件股份公司")
        rule.onNodeWithText("北辰软件股份公司").performClick()
        waitForText("客户名称：北辰软件股份公司")
    }
}
