package cn.valbevik.crm

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import cn.valbevik.crm.stub.str
import cn.valbevik.crm.stub.with
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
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
    fun aPoolListsItsCustomers() {
        // an administrator id past 32 bits, as user ids may be
        server.table("pools")[0] = server.table("pools")[0].with("adminUserId" to 3000000000L)
        openList("公海")
        waitForText("东海渔业公司")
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

    /** [name]'s record holds today's date in [fields] */
    private fun today(name: String, vararg fields: String) {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val customers = server.table("customers")
        val i = customers.indexOfFirst { it.str("customerName") == name }
        customers[i] = customers[i].with(*fields.map { it to today }.toTypedArray())
    }

    @Test
    fun aDateFilterKeepsTheRecordsOfTheChosenDate() {
        // the customer form's first field is a date, next_time; 北辰 is due today
        val form = server.table("formDesigns").first { it.str("formCode") == "customer" }
        val content = Json.parseToJsonElement(form.str("content")!!).jsonObject
        val fields = content["list"]!!.jsonArray
        val field = fields[0].jsonObject.with("id" to "fd_date", "compType" to "date", "type" to "date", "label" to "下次联系时间", "name" to "next_time")
        val list = JsonArray(listOf(field) + fields)
        server.guarded("adminFormJson/byFormCode/customer") { form.with("content" to JsonObject(content + ("list" to list)).toString()) }
        today("北辰软件股份公司", "nextTime")
        openList("客户")
        waitForText("华东机电有限公司")
        // the chip's picker shows today, which its 确定 keeps
        rule.onNodeWithText("下次联系时间", substring = true).performClick()
        rule.onNodeWithText("确定").performClick()
        assertGone("华东机电有限公司")
        waitForText("北辰软件股份公司")
        rule.onNodeWithText("下次联系时间", substring = true).performClick()
        rule.onNodeWithText("清空").performClick()
        waitForText("华东机电有限公司")
        // the same date from the filter sheet's dialog
        rule.onNodeWithText("筛选").performClick()
        rule.onAllNodesWithText("请选择")[0].performClick()
        rule.onAllNodesWithText("确定").onLast().performClick()
        assertGone("华东机电有限公司")
        waitForText("北辰软件股份公司")
    }

    @Test
    fun aCreationOrUpdateTimeRangeKeepsTheRecordsInIt() {
        // 北辰 was created and updated today, 西部 created today and updated in May
        today("北辰软件股份公司", "createTime", "updateTime")
        today("西部能源集团", "createTime")
        openList("客户")
        waitForText("华东机电有限公司")
        // the chip's range: today to today
        rule.onNodeWithText("创建时间").performClick()
        repeat(2) { rule.onNode(hasText("Today", substring = true)).performClick() }
        rule.onNodeWithText("确定").performClick()
        assertGone("华东机电有限公司")
        waitForText("西部能源集团")
        // the filter sheet's update time, in its dialog
        rule.onNodeWithText("筛选").performClick()
        rule.onAllNodesWithText("请选择")[0].performClick()
        repeat(2) { rule.onNode(hasText("Today", substring = true)).performClick() }
        rule.onNodeWithText("确定").performClick()
        assertGone("西部能源集团")
        waitForText("北辰软件股份公司")
    }
}
