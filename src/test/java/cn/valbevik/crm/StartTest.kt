/*
 * Exercises MainActivity's start with Compose UI tests: each test calls launch with or without
 * earlier consent or a user id, waits for a screen's text, taps buttons by their labels, then
 * checks the saved consent, the activity's finishing state or the push client id.
 */
package cn.valbevik.crm

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cn.valbevik.crm.core.model.UserManager
import cn.valbevik.crm.utils.PrivacyConsentUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Privacy consent and splash routing, from MainActivity. */
class StartTest : AppTest() {
    @Test
    fun agreeingSavesConsentStartsPushAndOpensLogin() {
        launch(agreed = false)
        // Waits for the guide's text before clicking, so the click finds its button on screen.
        waitForText("个人信息保护指引")
        screenshot("privacy")
        rule.onNodeWithText("同意").performClick()
        waitForText("密码登录")
        assertTrue(PrivacyConsentUtil.hasUserAgreed(context))
        // the push SDK, started by the consent, has handed its client id to the app
        assertTrue(UserManager.clientId.isNotEmpty())
    }

    @Test
    fun decliningShowsExitDialogWhoseExitFinishes() {
        val scenario = launch(agreed = false)
        waitForText("个人信息保护指引")
        rule.onNodeWithText("不同意").performClick()
        waitForText("温馨提示")
        rule.onNodeWithText("退出应用").performClick()
        var finishing = false
        // onActivity runs the block on the activity's thread, so isFinishing is copied into a
        // local to be asserted afterwards.
        scenario.onActivity { finishing = it.isFinishing }
        assertTrue(finishing)
        // Declining must leave no consent saved, the opposite of the first test's check.
        assertFalse(PrivacyConsentUtil.hasUserAgreed(context))
    }

    @Test
    fun reAgreeingFromExitDialogGoesOn() {
        launch(agreed = false)
        rule.onNodeWithText("不同意").performClick()
        rule.onNodeWithText("同意并继续").performClick()
        waitForText("密码登录")
        assertTrue(PrivacyConsentUtil.hasUserAgreed(context))
    }

    @Test
    fun afterConsentTheSplashOpensLoginWithoutToken() {
        // With launch's default arguments, the test expects the login screen and no consent guide.
        launch()
        waitForText("密码登录")
        assertFalse(shows("个人信息保护指引"))
    }

    @Test
    fun theSplashOpensMainWithASavedToken() {
        // With a user id given to launch, the test waits for the main screen's text and expects no
        // login screen.
        launch(userId = 1)
        waitForText("管理")
        screenshot("main")
        assertFalse(shows("密码登录"))
    }
}
