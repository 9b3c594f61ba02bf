/*
 * Opens records from the start screen as user 1 and drives each detail's bottom bar and tabs. Each
 * effect is checked both on screen and in the stub server's tables. Because AppTest creates a new
 * CrmServer before every test, each test starts from the same seeded rows, and counts and ids such
 * as customer "2" rely on that seed. open returns the ActivityScenario, which tests need for back
 * navigation or for feeding an activity result. A few tests narrow the screen with @Config.
 */
package cn.valbevik.crm

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import cn.valbevik.crm.stub.str
import android.app.Activity
import android.content.Intent
import android.net.Uri
import cn.valbevik.crm.activity.ImagePreviewActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.junit.Test

/** A record's detail, and the actions of its bottom bar. */
class DetailTest : AppTest() {
    /**
     * Logs in as user 1, taps the module label on the start screen, then taps the record by its
     * name. The scenario is returned for callers that must reach the activity.
     */
    private fun open(module: String, name: String) = launch(userId = 1).also {
        waitForText(module)
        rule.onNodeWithText(module).performClick()
        waitForText(name)
        rule.onNodeWithText(name).performClick()
    }

    private fun openCustomer(name: String) = open("客户", name)

    /**
     * first throws if no row has this id; ids are compared as the text that str returns.
     */
    private fun customer(id: String) = server.table("customers").first { it.str("customerId") == id }

    @Test
    fun aCustomerOpensWithItsFieldsAndOperationRecords() {
        openCustomer("北辰软件股份公司")
        waitForText("电话营销")
        waitForText("010-66660202", substring = true)
        // The screenshot is only written for a person to look at; nothing is asserted on it.
        screenshot("detail")
    }

    @Test
    fun markingTheDealChangesTheCustomer() {
        openCustomer("北辰软件股份公司")
        waitForText("未成交")
        rule.onNodeWithText("未成交").performClick()
        rule.onNodeWithText("确定").performClick()
        // The opened customer is row "2", which other tests here also read; its dealStatus must
        // turn "1" once the change is confirmed.
        rule.waitUntil(10_000) { server.table("customers").first { it.str("customerId") == "2" }.str("dealStatus") == "1" }
    }

    @Test
    fun deletingACustomerTakesItOutOfTheList() {
        openCustomer("南粤商贸公司")
        waitForText("删除")
        rule.onNodeWithText("删除").performClick()
        rule.onNodeWithText("确定").performClick()
        rule.waitUntil(10_000) { server.table("customers").none { it.str("customerName") == "南粤商贸公司" } }
        // The seed holds five customers (FormTest asserts that count), so one deletion leaves
        // four.
        assertEquals(4, server.table("customers").size)
    }

    @Test
    fun theCustomersHeaderTotalsItsMoneyAndItsTabsShowItsRecords() {
        openCustomer("华东机电有限公司")
        // its 80000 contract and its 30000 receivable
        waitForText("80000.0")
        waitForText("30000.0")
        rule.onNodeWithText("跟进记录").performClick()
        waitForText("确认二期采购需求")
        rule.onNodeWithText("联系人").performClick()
        waitForText("陈立")
        // The tab may lie outside the visible tab row, so it is scrolled into view before the tap.
        rule.onNodeWithText("回款").performScrollTo().performClick()
        waitForText("HK-2026-001")
    }

    @Test
    fun aContractsProductTabListsItsLines() {
        open("合同", "华东机电一期设备合同")
        waitForText("商品明细")
        rule.onNodeWithText("商品明细").performClick()
        waitForText("智能网关")
        waitForText("x16")
    }

    @Test
    fun aLeadConvertsToACustomer() {
        open("线索", "星河物流")
        waitForText("更多")
        rule.onNodeWithText("更多").performClick()
        rule.onNodeWithText("转客户").performClick()
        rule.onNodeWithText("确定").performClick()
        // Both conditions must hold at once: conversion adds a customer row and removes the lead
        // row.
        rule.waitUntil(10_000) {
            server.table("customers").any { it.str("customerName") == "星河物流" } &&
                server.table("leads").none { it.str("leadsName") == "星河物流" }
        }
    }

    @Test
    fun aLeadIsReassignedToAnotherOwner() {
        open("线索", "星河物流")
        waitForText("更多")
        rule.onNodeWithText("更多").performClick()
        rule.onNodeWithText("改分配").performClick()
        // with nobody chosen the server refuses, and the lead keeps its owner
        waitForText("李强")
        // Confirming with no owner picked; the owner is then checked only after the second, real
        // reassignment.
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("更多").performClick()
        rule.onNodeWithText("改分配").performClick()
        waitForText("李强")
        rule.onNodeWithText("李强").performClick()
        rule.onNodeWithText("确定").performClick()
        // Picking the other user sets lead 1's owner to user id "2".
        rule.waitUntil(10_000) { server.table("leads").first { it.str("leadsId") == "1" }.str("ownerUserId") == "2" }
        waitForText("星河物流")
        rule.onNodeWithText("星河物流").performClick()
        waitForText("操作记录")
        rule.onNodeWithText("操作记录").performClick()
        // The change is also written as an operation record on the lead.
        waitForText("将负责人变更为李强")
    }

    @Test
    fun aCustomerMovesToAPool() {
        val scenario = openCustomer("北辰软件股份公司")
        waitForText("放入公海")
        rule.onNodeWithText("放入公海").performClick()
        waitForText("华南公海")
        rule.onNodeWithText("华南公海").performClick()
        rule.onNodeWithText("确定").performClick()
        // Moving to pool "2" also clears the owner, which str then reads back as null.
        rule.waitUntil(10_000) { customer("2").str("poolId") == "2" }
        assertEquals(null, customer("2").str("ownerUserId"))
        // the pool's list shows it
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("公海")
        rule.onNodeWithText("公海").performClick()
        // The pool list opens on the default pool; tapping its name opens a chooser, where the
        // other pool is picked.
        waitForText("默认公海")
        rule.onNodeWithText("默认公海").performClick()
        rule.onNodeWithText("华南公海").performClick()
        waitForText("北辰软件股份公司")
    }

    // the rename dialog's text field stalls at the width of 360dp (robolectric#8460), not at 320dp
    @Test
    @Config(qualifiers = "w320dp-h720dp-xhdpi")
    fun aPhotoFromTheAlbumIsUploadedRenamedWithItsExtensionAndDeleted() {
        // The scenario is kept so that the album picker's result can be delivered to the activity
        // later.
        val scenario = launch(userId = 1)
        waitForText("客户")
        rule.onNodeWithText("客户").performClick()
        waitForText("华东机电有限公司")
        rule.onNodeWithText("华东机电有限公司").performClick()
        waitForText("附件")
        rule.onNodeWithText("附件").performScrollTo().performClick()
        rule.onNodeWithText("添加").performClick()
        rule.onNodeWithText("从相册选择").performClick()
        // Waiting for idle makes sure the picker intent has been started before it is popped
        // below.
        rule.waitForIdle()
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        scenario.onActivity {
            val shadow = Shadows.shadowOf(it)
            // The picker intent gets RESULT_OK with a file URI for the four-byte temp photo, as if
            // the user had chosen it in the album.
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        // The listed name keeps the picked file's .jpg extension.
        waitForText("upload_file.jpg")
        val file = server.table("files").single()
        assertEquals("c0000000000000000000000000000001", file.str("batchId"))
        // The server must hold exactly the four bytes written into the temp file, looked up by the
        // row's fileId.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), server.files.getValue(file.str("fileId")!!))
        // a picture opens in the image viewer
        rule.onNodeWithText("预览").performClick()
        // The component class name of the next started intent shows that the preview opened the
        // image viewer.
        scenario.onActivity { assertEquals(ImagePreviewActivity::class.java.name, Shadows.shadowOf(it).nextStartedActivity.component?.className) }
        // the row's more icon, right of its 预览
        val clickables = rule.onAllNodes(hasClickAction())
        // A lambda, so positions are fetched again on each call after the list changes. It takes
        // the first clickable whose left edge lies right of 预览 and whose vertical centre falls
        // within 预览's top..bottom; if none matches, indexOfFirst gives -1 and the lookup fails.
        val more = {
            val preview = rule.onNodeWithText("预览").fetchSemanticsNode().boundsInRoot
            clickables[clickables.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.left > preview.right && it.boundsInRoot.center.y in preview.top..preview.bottom }]
        }
        more().performClick()
        rule.onNodeWithText("重命名").performClick()
        // The rename field shows the name without its extension; 505 then checks that .jpg is
        // kept.
        rule.onNode(hasSetTextAction() and hasText("upload_file")).performTextReplacement("门店照片")
        rule.onNodeWithText("确定").performClick()
        waitForText("门店照片.jpg")
        more().performClick()
        // 删除 also appears elsewhere on screen; the row menu's entry is the last match.
        rule.onAllNodesWithText("删除").onLast().performClick()
        rule.waitUntil(10_000) { server.table("files").isEmpty() }
    }

    @Test
    fun aNewFollowUpShowsInTheFollowUpTab() {
        openCustomer("北辰软件股份公司")
        waitForText("写跟进")
        rule.onNodeWithText("写跟进").performClick()
        waitForText("请选择")
        rule.onNodeWithText("请选择").performClick()
        waitForText("上门拜访")
        rule.onNodeWithText("上门拜访").performClick()
        rule.onNode(hasSetTextAction() and hasText("请输入跟进内容")).performTextReplacement("演示新版本")
        // the next contact time as the sheet opens, reminded two hours before it
        rule.onNode(isToggleable()).performClick()
        // Confirming the date picker unchanged keeps the time the sheet opened with.
        rule.onNodeWithText("下次联系时间").performClick()
        waitForText("确认")
        rule.onNodeWithText("确认").performClick()
        rule.onNodeWithText("请选择").performClick()
        waitForText("提前2小时")
        rule.onNodeWithText("提前2小时").performClick()
        rule.onNodeWithText("保存").performClick()
        waitForText("跟进记录")
        rule.onNodeWithText("跟进记录").performClick()
        waitForText("演示新版本")
        assertEquals("演示新版本", customer("2").str("lastContent"))
        val record = server.table("records").last()
        val minutes = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // nextTime is parsed, 7_200_000 ms (two hours) are subtracted and the result is formatted
        // back; for example, a nextTime of 2026-12-16 10:00 must give a remindTime of 2026-12-16
        // 08:00.
        assertEquals(minutes.format(minutes.parse(record.str("nextTime")!!)!!.time - 7_200_000), record.str("remindTime"))
    }

    @Test
    fun invoiceInfoNeedsItsTitleAndThenShowsInTheFinanceTab() {
        openCustomer("北辰软件股份公司")
        waitForText("财务")
        rule.onNodeWithText("财务").performScrollTo().performClick()
        waitForText("添加")
        rule.onNodeWithText("添加").performClick()
        waitForText("请输入开票抬头")
        // Saving with an empty title is refused on the client with a toast, and nothing is sent.
        rule.onNodeWithText("保存开票信息").performClick()
        rule.waitForIdle()
        assertEquals("请填写开票抬头", ShadowToast.getTextOfLatestToast())
        rule.onNode(hasSetTextAction() and hasText("请输入开票抬头")).performTextReplacement("北辰软件股份公司")
        rule.onNode(hasSetTextAction() and hasText("请输入纳税人识别号")).performTextReplacement("91110108MA0000000X")
        rule.onNodeWithText("保存开票信息").performClick()
        rule.waitUntil(10_000) { server.table("invoiceInfos").any { it.str("customerId") == "2" } }
        // A count of one shows that the refused save stored no row.
        assertEquals(1, server.table("invoiceInfos").size)
        waitForText("税号：91110108MA0000000X")
    }
}
