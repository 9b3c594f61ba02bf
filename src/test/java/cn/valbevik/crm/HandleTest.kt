/*
 * Tests the to-do lists, contract and OA approvals, feedback and log-out against the stub server.
 * The @Before here pins the server's today, so lists that depend on the date match the seeded
 * rows. JUnit runs it after AppTest.startServer, so server already exists. Most tests act as user
 * 1; the OA request test logs in as user 2 and expects user 1 to be the approver. Approval results
 * are checked in the works and contracts tables.
 */
package cn.valbevik.crm

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import cn.valbevik.crm.stub.str
import cn.valbevik.crm.stub.with
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Before
import org.robolectric.annotation.Config

/** OA requests, the to-do lists, the approval list and its detail, feedback and log-out. */
class HandleTest : AppTest() {
    @Before
    fun today() {
        // A superclass @Before runs before this one, so the fresh server is in place when its date
        // is set.
        server.today = LocalDate.parse("2026-12-16")
    }

    @Test
    fun todaysLeadsListTheLeadToContact() {
        openTab("待办", "今日需联系线索")
        // The lead is listed only because its contact date matches the pinned day.
        waitForText("星河物流")
    }

    @Test
    fun contractsAwaitingApprovalAreListed() {
        openTab("待办", "待审核合同")
        waitForText("西部能源集团")
        waitForText("发起人：李强")
    }

    // a screen size set in the qualifiers stalls a text field in a dialog (robolectric#8460)
    @Test
    @Config(qualifiers = "xhdpi")
    fun agreeingToAContractApprovesIt() {
        openTab("待办", "待审核合同")
        waitForText("西部能源集团")
        rule.onNodeWithText("西部能源集团").performClick()
        waitForText("HT-2026-002")
        rule.onNodeWithText("审批流程").performClick()
//        waitForText("张敏待审核")
        rule.onNodeWithText("同意").performClick()
        rule.onNode(hasSetTextAction() and hasText("请输入审批意见")).performTextReplacement("合同条款已核对")
        rule.onNodeWithText("确定").performClick()
        // Agreeing sets contract 2's checkStatus to "1".
        rule.waitUntil(10_000) { server.table("contracts").first { it.str("contractId") == "2" }.str("checkStatus") == "1" }
        // the approved tab labels it as ended
        waitForText("已审批")
        rule.onNodeWithText("已审批").performClick()
        waitForText("已结束")
        // its process names the approver with the comment
        rule.onNodeWithText("西部能源集团").performClick()
        waitForText("审批流程")
        rule.onNodeWithText("审批流程").performClick()
        waitForText("张敏审批意见")
        waitForText("合同条款已核对")
    }

    @Test
    fun anOaRequestGoesToTheRequestersSuperior() {
        // User 2 files the request, so user 1 should be the approver.
        launch(userId = 2)
        waitForText("管理")
        rule.onNodeWithText("管理").performClick()
        waitForText("请假申请")
        rule.onNodeWithText("请假申请").performClick()
        waitForText("请假事由")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("家中有事")
        rule.onNodeWithText("提交审批").performClick()
        // The form is stored as JSON in content, so the reason is looked for inside it rather than
        // compared whole.
        rule.waitUntil(10_000) { server.table("works").any { it.str("examineUserId") == "1" && "家中有事" in it.str("content").orEmpty() } }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun anOaRequestShowsItsFormToTheApproverWhoRefusesIt() {
        launch(userId = 1)
        waitForText("待办")
        rule.onNodeWithText("待办").performClick()
        waitForText("办公审批")
        // below the small screen's edge, so its action is taken rather than a tap
        rule.onNodeWithText("办公审批").performSemanticsAction(SemanticsActions.OnClick)
        // the request's reason is the first field of its form
        waitForText("审批事由：回老家办理证件")
        rule.onNodeWithText("请假申请").performClick()
        waitForText("回老家办理证件", substring = true)
        rule.onNodeWithText("拒绝").performClick()
        // The approval dialog's comment field is the last editable node on screen.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("请补充证明材料")
        rule.onNodeWithText("确定").performClick()
        // Row 0 is the seeded request; refusing sets checkStatus "2" and stores the comment.
        rule.waitUntil(10_000) { server.table("works")[0].let { it.str("checkStatus") == "2" && it.str("examineRemark") == "请补充证明材料" } }
    }

    @Test
    fun aTypePickedInTheMenuNarrowsTheOfficeApprovals() {
        // A copy of the seeded request with a new id, form and template is appended, so the list
        // holds two request types to filter between.
        server.table("works") += server.table("works")[0].with("id" to 2, "formId" to 102, "templateName" to "出差申请", "content" to """{"fd_102001": "深圳客户现场"}""")
        val scenario = openTab("待办", "办公审批")
        waitForText("审批事由：深圳客户现场")
        waitForText("审批事由：回老家办理证件")
        rule.onNodeWithText("全部").performClick()
        // the menu's, after the item of that name
        rule.onAllNodesWithText("出差申请").onLast().performClick()
        rule.waitUntil(10_000) { shows("审批事由：深圳客户现场") && !shows("审批事由：回老家办理证件") }
        // coming back from a request, the menu still names the type that the list holds
        rule.onNodeWithText("审批事由：深圳客户现场").performClick()
        waitForText("深圳客户现场", substring = true)
        // Going back must not reset the filter: the list still shows only the chosen type.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("审批事由：深圳客户现场")
        // The menu label now names the chosen type instead of 全部.
        assertEquals(false, shows("全部"))
    }

    @Test
    fun feedbackReachesTheServer() {
        openTab("我的", "用户反馈")
        rule.onNode(hasSetTextAction()).performTextReplacement("希望支持批量导入")
        rule.onNodeWithText("提交").performClick()
        // The first 提交 opens a confirmation; the second match is that dialog's button.
        rule.onAllNodesWithText("提交")[1].performClick()
        rule.waitUntil(10_000) { server.table("feedback").any { it.str("content") == "希望支持批量导入" } }
    }

    @Test
    fun loggingOutReturnsToTheLogin() {
        openTab("我的", "设置")
        rule.onNodeWithText("退出登录").performClick()
        waitForText("密码登录")
        // After logging out, the stored token reads back as an empty string.
        rule.waitUntil(10_000) { cn.valbevik.crm.utils.LoginPreferencesUtil.isLoggedIn(context) == "" }
    }
}
