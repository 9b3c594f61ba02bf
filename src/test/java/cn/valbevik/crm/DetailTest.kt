package cn.valbevik.crm

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cn.valbevik.crm.stub.str
import org.junit.Assert.assertEquals
import org.junit.Test

/** J12, J20-J24: a record's detail, and the actions of its bottom bar. */
class DetailTest : AppTest() {
    private fun openCustomer(name: String) {
        launch(userId = 1)
        waitForText("客户")
        rule.onNodeWithText("客户").performClick()
        waitForText(name)
        rule.onNodeWithText(name).performClick()
    }

    @Test
    fun aCustomerOpensWithItsFieldsAndOperationRecords() {
        openCustomer("北辰软件股份公司")
        waitForText("电话营销")
        waitForText("010-66660202", substring = true)
        screenshot("detail")
    }

    @Test
    fun markingTheDealChangesTheCustomer() {
        openCustomer("北辰软件股份公司")
        waitForText("未成交")
        rule.onNodeWithText("未成交").performClick()
        rule.onNodeWithText("确定").performClick()
        rule.waitUntil(10_000) { server.table("customers").first { it.str("customerId") == "2" }.str("dealStatus") == "1" }
    }

    @Test
    fun deletingACustomerTakesItOutOfTheList() {
        openCustomer("南粤商贸公司")
        waitForText("删除")
        rule.onNodeWithText("删除").performClick()
        rule.onNodeWithText("确定").performClick()
        rule.waitUntil(10_000) { server.table("customers").none { it.str("customerName") == "南粤商贸公司" } }
        assertEquals(4, server.table("customers").size)
    }
}
