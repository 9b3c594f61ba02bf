/*
 * Drives the login, agreement and registration screens through the Compose test rule and checks
 * each outcome on screen and in the server's records or the stored token. A login tap first asks
 * for the agreement, so each login presses 同意并登陆 before anything else happens. A refused attempt
 * leaves the screen as it was, so the test waits with settle, then checks that the login page
 * still shows and the token is empty. The next attempt corrects one field and must reach the main
 * screen's 管理 tab.
 */
package cn.valbevik.crm

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import cn.valbevik.crm.core.model.UserManager
import cn.valbevik.crm.stub.str
import cn.valbevik.crm.utils.LoginPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Log in by password or SMS code, the agreements, register, the main screen. */
class LoginTest : AppTest() {
    /**
     * Finds the single editable node whose text contains label, which is the field's placeholder
     * while the field is empty; onNode fails if no node or several nodes match.
     */
    private fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label, substring = true)).performTextReplacement(text)

    /**
     * isLoggedIn gives the stored token or null, and orEmpty turns null into an empty string, so
     * "" means there is no session.
     */
    private fun token() = LoginPreferencesUtil.isLoggedIn(context).orEmpty()

    /** lets the server's answer come back */
    private fun settle() = repeat(10) {
        rule.waitForIdle()
        // The sleep adds wall-clock time between idle checks, so a settle lasts at least 500 ms
        // (10 × 50 ms).
        Thread.sleep(50)
    }

    @Test
    fun passwordLoginAsksForTheAgreementThenOpensMainAndSyncsTheUser() {
        launch()
        waitForText("密码登录")
        type("请输入用户名", "13800000001")
        type("请输入密码", "wrong")
        rule.onNodeWithText("登录").performClick()
        // the agreement is asked for first; agreeing logs in
        rule.onNodeWithText("同意并登陆").performClick()
        settle()
        assertTrue(shows("密码登录"))
        assertEquals("", token())

        // The password field now holds "wrong", so it is reached by position: index 1 is the
        // second editable field.
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("123456")
        rule.onNodeWithText("登录").performClick()
        waitForText("管理")
        assertTrue(token().isNotEmpty())
        // the main screen syncs this device's push client id to the login user
        rule.waitUntil(10_000) { server.table("users")[0].str("clientId") == UserManager.clientId }
        screenshot("main-after-login")
    }

    @Test
    fun codeLoginTakesTheCodeTheServerSentAndRefusesAWrongOne() {
        launch()
        rule.onNodeWithText("验证码登录").performClick()
        type("请输入手机号", "13800000002")
        rule.onNodeWithText("获取验证码").performClick()
        waitForText("60s")
        val code = server.sentCodes.getValue("13800000002")
        // Picks a code that surely differs from the sent one: a sent 000000 gets 111111, and any
        // other code gets 000000.
        type("请输入验证码", if (code == "000000") "111111" else "000000")
        rule.onNodeWithText("登录").performClick()
        rule.onNodeWithText("同意并登陆").performClick()
        settle()
        assertEquals("", token())

        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement(code)
        rule.onNodeWithText("登录").performClick()
        waitForText("管理")
        assertTrue(token().isNotEmpty())
    }

    @Test
    fun theAgreementsOpenFromLogin() {
        launch()
        rule.onNodeWithText("《用户服务协议》").performClick()
        waitForText("客户关系管理服务", substring = true)
        rule.onNodeWithText("《隐私政策》").performClick()
        waitForText("隐私政策")
    }

    @Test
    fun registeringACompanyCreatesTheAccountAndOpensMain() {
        launch()
        rule.onNodeWithText("没有账号，立即注册").performClick()
        waitForText("立即加入")
        type("请输入手机号", "13900000009")
        rule.onNodeWithText("发送").performClick()
        // Waits until the server has recorded a code for this phone before typing it.
        rule.waitUntil(10_000) { server.sentCodes.containsKey("13900000009") }
        type("输入验证码", server.sentCodes.getValue("13900000009"))
        type("请输入企业名称", "新星贸易")
        type("请输入密码", "pass1234")
        rule.onNode(isSelectable()).performClick()
        rule.onNodeWithText("立即加入").performClick()
        waitForText("管理")
        val user = server.table("users").single { it.str("phone") == "13900000009" }
        assertEquals("新星贸易", user.str("siteName"))
        // A used code is removed from the server's record of sent codes.
        assertFalse(server.sentCodes.containsKey("13900000009"))
    }

    @Test
    fun theMainTabsEachOpenTheirScreen() {
        // A fixed date keeps the dashboard's week and month ranges the same on every run.
        server.today = java.time.LocalDate.parse("2026-12-16")
        launch(userId = 1)
        waitForText("销售简报")
        rule.onNodeWithText("管理").performClick()
        waitForText("请假申请")
        rule.onNodeWithText("待办").performClick()
        waitForText("今日需联系线索")
        screenshot("handle")
        rule.onNodeWithText("应用").performClick()
        waitForText("工商查询")
        rule.onNodeWithText("我的").performClick()
        waitForText("张敏")
        waitForText("示例科技有限公司")
    }
}
