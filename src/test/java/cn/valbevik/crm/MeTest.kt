package cn.valbevik.crm

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import cn.valbevik.crm.stub.str
import org.junit.Assert.assertEquals
import org.junit.Test

/** J39-J41, J43, J46: personal info, the bound phone, the address book and a colleague, and changing the password. */
class MeTest : AppTest() {
    private fun openMe(entry: String) {
        launch(userId = 1)
        waitForText("我的")
        rule.onNodeWithText("我的").performClick()
        waitForText(entry)
        rule.onNodeWithText(entry).performClick()
    }

    @Test
    fun theAddressBookWalksDownTheOrganisationToAColleague() {
        openMe("组织架构")
        waitForText("销售一部")
        rule.onNodeWithText("销售一部").performClick()
        waitForText("张敏")
        waitForText("销售二部")
        rule.onNodeWithText("张敏").performClick()
        waitForText("手机：13800000001")
    }

    @Test
    fun aChangedPasswordIsStoredAndAsksForANewLogin() {
        openMe("设置")
        rule.onNodeWithText("重置密码").performClick()
        waitForText("请输入旧密码")
        rule.onNode(hasSetTextAction() and hasText("请输入旧密码")).performTextReplacement("123456")
        rule.onNode(hasSetTextAction() and hasText("请输入新密码")).performTextReplacement("abc12345")
        rule.onNode(hasSetTextAction() and hasText("请再次输入新密码")).performTextReplacement("abc12345")
        rule.onNodeWithText("确定").performClick()
        rule.waitUntil(10_000) { server.table("users")[0].str("password") == "abc12345" }
        waitForText("密码修改成功，请使用新密码重新登录")
    }

    @Test
    fun aSavedNameShowsOnTheMePage() {
        openMe("个人信息")
        waitForText("张敏")
        rule.onNode(hasSetTextAction() and hasText("张敏")).performTextReplacement("张敏捷")
        rule.onNodeWithText("提交").performClick()
        // back on the Me page, which has no text fields
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() && shows("张敏捷") }
        assertEquals("张敏捷", server.table("users")[0].str("realname"))
    }

    @Test
    fun thePhoneIsChangedWithAnSmsCode() {
        openMe("个人信息")
        waitForText("13800000001")
        rule.onNodeWithText("13800000001").performClick()
        waitForText("请输入验证码")
        rule.onNode(hasSetTextAction() and hasText("请输入手机号")).performTextReplacement("13900000009")
        rule.onNodeWithText("获取验证码").performClick()
        rule.waitUntil(10_000) { server.sentCodes["13900000009"] != null }
        rule.onNode(hasSetTextAction() and hasText("请输入验证码")).performTextReplacement(server.sentCodes["13900000009"]!!)
        rule.onNodeWithText("确定").performClick()
        rule.waitUntil(10_000) { server.table("users")[0].str("phone") == "13900000009" }
    }
}
