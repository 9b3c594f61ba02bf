package cn.valbevik.crm

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isNotEnabled
import org.junit.Test

/** Browse, filter and search the CRM lists. */
class ListTest : AppTest() {
    private fun openList(module: String) {
        launch(userId = 1)
        waitForText(module)
        rule.onNodeWithText(module).performClick()
    }

    /** waits for the server's answer, then checks the text is not there */
    private fun assertGone(text: String) {
        rule.waitUntil(10_000) { !shows(text) }
    }

    @Test
    fun customerAndContractListsShowTheirRecords() {
        openList("客户")
        waitForText("华东机电有限公司")
        waitForText("南粤商贸公司")
        // the customer in the pool is not in the customer list
        assertGone("东海渔业公司")
        screenshot("customers")
        rule.onNodeWithText("全部客户").performClick()
        rule.onNodeWithText("下属负责的客户").performClick()
        assertGone("华东机电有限公司")
        waitForText("西部能源集团")
    }

    @Test
    fun aChosenFilterNarrowsTheListAndResetWidensIt() {
        openList("客户")
        waitForText("北辰软件股份公司")
        rule.onNodeWithText("客户级别").performClick()
        rule.onNodeWithText("A（重点客户）").performClick()
        rule.onNodeWithText("确定").performClick()
        assertGone("北辰软件股份公司")
        waitForText("华东机电有限公司")
        waitForText("西部能源集团")
        rule.onNodeWithText("客户级别").performClick()
        rule.onNodeWithText("重置").performClick()
        waitForText("北辰软件股份公司")
    }

    @Test
    fun searchListsTheMatchingRecordsOrNone() {
        openList("合同")
        waitForText("华东机电一期设备合同")
        // the list's top bar is a read-only field that opens the search page
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText) and isNotEnabled()).performClick()
        waitForText("搜索")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("维保")
        rule.onNodeWithText("搜索").performClick()
        waitForText("北辰软件维保合同")
        assertGone("华东机电一期设备合同")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("不存在的合同")
        rule.onNodeWithText("搜索").performClick()
        assertGone("北辰软件维保合同")
    }
}
