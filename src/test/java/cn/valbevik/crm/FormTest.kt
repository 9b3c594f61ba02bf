/*
 * Creates and edits records through their form screens and checks both the server rows and what
 * the lists show afterwards. Most tests start from a list on the home grid and use tapAdd, which
 * taps the clickable node furthest toward the bottom-right. Text fields are found by the text they
 * carry. Pickers are driven through chooseCustomer: open the customer list, pick a name, confirm.
 * InvoiceFormTest covers the invoice form, which a separate route serves.
 */
package cn.valbevik.crm

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import cn.valbevik.crm.stub.str
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Create and edit a record through its form design. */
class FormTest : AppTest() {
    /**
     * Waiting for a seeded row means the list has loaded before tapAdd looks for the add button.
     */
    private fun openCustomers() {
        openTab("首页", "客户")
        waitForText("华东机电有限公司")
    }

    /**
     * Matches the one editable node that also carries this text, which while the field is empty is
     * its placeholder.
     */
    private fun field(placeholder: String) = rule.onNode(hasSetTextAction() and hasText(placeholder))

    /** the form's customer field: its list, the [name], 确定 */
    private fun chooseCustomer(name: String) {
        rule.onNodeWithText("请选择客户").performClick()
        waitForText(name)
        rule.onNodeWithText(name).performClick()
        rule.onNodeWithText("确定").performClick()
    }

    @Test
    fun aCreatedCustomerAppearsInTheList() {
        openCustomers()
        tapAdd()
        waitForText("请输入客户名称")
        field("请输入客户名称").performTextReplacement("远航航运公司")
        rule.onNodeWithText("提交").performClick()
        waitForText("远航航运公司")
        // The server fills in the owner itself, from logged-in user 1.
        assertEquals("张敏", server.table("customers").last().str("ownerUserName"))
    }

    @Test
    fun aBusinessForAChosenCustomerAppearsInTheList() {
        openTab("首页", "商机")
        waitForText("华东机电二期设备")
        tapAdd()
        waitForText("请输入商机名称")
        field("请输入商机名称").performTextReplacement("南粤二期扩容")
        // the customer list closes again without a choice
        rule.onNodeWithText("请选择客户").performClick()
        // The picker is opened and closed with nothing chosen. Waiting for Close to appear and
        // then vanish keeps chooseCustomer from acting on a sheet that is still closing.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Close").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Close").fetchSemanticsNodes().isEmpty() }
        chooseCustomer("南粤商贸公司")
        rule.onNodeWithText("提交").performClick()
        waitForText("南粤二期扩容")
        // The customer chosen in the form must reach the new business row.
        assertEquals("南粤商贸公司", server.table("business").last().str("customerName"))
    }

    @Test
    fun aRequiredFieldLeftEmptyStopsTheSubmit() {
        openCustomers()
        tapAdd()
        waitForText("请输入客户名称")
        // Only the phone is filled and the required name is left empty, so submitting must fail on
        // the client.
        field("请输入手机").performTextReplacement("13911119999")
        rule.onNodeWithText("提交").performClick()
        rule.waitForIdle()
        assertEquals("表单有错误，请检查", ShadowToast.getTextOfLatestToast())
        // Still the five seeded customers: nothing was posted.
        assertEquals(5, server.table("customers").size)
    }

    @Test
    fun anEditedCustomerShowsItsNewValues() {
        openCustomers()
        rule.onNodeWithText("北辰软件股份公司").performClick()
        waitForText("编辑")
        rule.onNodeWithText("编辑").performClick()
        // the form comes filled with the stored values
        waitForText("13911110002")
        // The first editable field of the customer form is its name.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("北辰云软件股份公司")
        rule.onNodeWithText("提交").performClick()
        rule.waitUntil(10_000) { server.table("customers").any { it.str("customerName") == "北辰云软件股份公司" } }
        // the edit is one of the record's operation records
        waitForText("操作记录")
        rule.onNodeWithText("操作记录").performScrollTo().performClick()
        waitForText("将客户名称由北辰软件股份公司修改为北辰云软件股份公司")
    }

    @Test
    fun aContactAddedFromACustomersTabPicksTheCustomerAndShowsThere() {
        openCustomers()
        rule.onNodeWithText("南粤商贸公司").performClick()
        waitForText("联系人")
        rule.onNodeWithText("联系人").performClick()
        waitForText("添加")
        rule.onNodeWithText("添加").performClick()
        waitForText("请输入姓名")
        field("请输入姓名").performTextReplacement("孙悦")
        chooseCustomer("南粤商贸公司")
        rule.onNodeWithText("提交").performClick()
        // back in the customer's tab, which lists it
        rule.waitUntil(10_000) { shows("孙悦") && shows("创建人：张敏") }
        assertEquals("南粤商贸公司", server.table("contacts").last().str("customerName"))
    }
}

/** The invoice form, from the home grid's invoice list. */
class InvoiceFormTest : AppTest() {
    private fun openInvoices() {
        openTab("首页", "发票")
        // The invoice number appears inside a longer label, so it is matched as a substring.
        waitForText("FP-2026-001", substring = true)
    }

    @Test
    fun theInvoiceFormFlagsAnEmptiedRequiredFieldAndGoesBackOnSubmit() {
        openInvoices()
        tapAdd()
        waitForText("新增发票")
        // The second editable field is the invoice amount.
        val invoiceMoney = rule.onAllNodes(hasSetTextAction())[1]
        invoiceMoney.performTextReplacement("3000")
        // Typing and then clearing marks the field as touched, so its required error shows without
        // a submit.
        invoiceMoney.performTextReplacement("")
        waitForText("该字段必填")
        rule.onNodeWithText("提交").performClick()
        // Submitting with the error still leads back to the invoice list.
        waitForText("FP-2026-001", substring = true)
    }

    @Test
    fun anInvoiceOpensTheInvoiceFormToEdit() {
        openInvoices()
        rule.onNodeWithText("FP-2026-001", substring = true).performClick()
        waitForText("编辑")
        rule.onNodeWithText("编辑").performClick()
        waitForText("编辑发票")
        // the invoice route's own form, not the record form design under the same path
        waitForText("纳税人识别号")
    }
}
