package cn.valbevik.crm

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import cn.valbevik.crm.stub.str
import org.junit.Test

/** J41, J46: the address book, and changing the password. */
class MeTest : AppTest() {
    private fun openMe(entry: String) {
        launch(userId = 1)
        waitForText("我的")
        rule.onNodeWithText("我的").performClick()
        waitForText(entry)
        rule.onNodeWithText(entry).performClick()
    }

    @Test
    fun theAddressBookWalksDownTheOrganisation() {
        openMe("组织架构")
        waitForText("销售一部")
        rule.onNodeWithText("销售一部").performClick()
        waitForText("张敏")
        waitForText("销售二部")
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
}
