/*
 * Exercises the Me tab's pages and checks both the screen and the server's users record. Every
 * test but the avatar one opens its page through openTab. Successful edits are awaited on the
 * server table, then on the screen. A refused request is caught through ShadowToast's latest text,
 * 请求失败，请联系客服, and the stored value must then be unchanged. Fields are found by their placeholder
 * while empty or by their current text, and by position once typed into. The avatar test answers
 * the photo picker and clipper itself with Robolectric's shadows, then compares the uploaded bytes
 * and the drawn pixel.
 */
package cn.valbevik.crm

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import cn.qhplus.emo.photo.activity.PhotoClipperActivity
import cn.qhplus.emo.photo.activity.PhotoPickItemInfo
import cn.qhplus.emo.photo.activity.PhotoPickerActivity
import cn.valbevik.crm.stub.str
import cn.valbevik.crm.utils.LoginPreferencesUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowToast

/** The avatar, personal info, the bound phone, the address book, colleague search and detail, and changing the password. */
class MeTest : AppTest() {
    @Test
    fun theAddressBookWalksDownTheOrganisationToAColleague() {
        openTab("我的", "组织架构")
        waitForText("销售一部")
        // Tapping a department lists its members and its sub-departments, and a member's row opens
        // a detail page with the phone.
        rule.onNodeWithText("销售一部").performClick()
        waitForText("张敏")
        waitForText("销售二部")
        rule.onNodeWithText("张敏").performClick()
        waitForText("手机：13800000001")
    }

    @Test
    fun aChangedPasswordIsStoredAndAsksForANewLogin() {
        openTab("我的", "设置")
        rule.onNodeWithText("重置密码").performClick()
        waitForText("请输入旧密码")
        rule.onNode(hasSetTextAction() and hasText("请输入旧密码")).performTextReplacement("123456")
        rule.onNode(hasSetTextAction() and hasText("请输入新密码")).performTextReplacement("abc12345")
        rule.onNode(hasSetTextAction() and hasText("请再次输入新密码")).performTextReplacement("abc12345")
        rule.onNodeWithText("确定").performClick()
        // Waits on the server's record first; the success message is checked only after the
        // password is stored.
        rule.waitUntil(10_000) { server.table("users")[0].str("password") == "abc12345" }
        waitForText("密码修改成功，请使用新密码重新登录")
    }

    @Test
    fun aSavedNameShowsOnTheMePage() {
        openTab("我的", "个人信息")
        waitForText("张敏")
        // The name field is found by the name it already holds, since the field is not empty.
        rule.onNode(hasSetTextAction() and hasText("张敏")).performTextReplacement("张敏捷")
        rule.onNodeWithText("提交").performClick()
        // back on the Me page, which has no text fields
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() && shows("张敏捷") }
        assertEquals("张敏捷", server.table("users")[0].str("realname"))
        // the session ended meanwhile: the server refuses the change and the screen says so
        rule.onNodeWithText("个人信息").performClick()
        waitForText("张敏捷")
        // Drops the token that the app stores, so the server refuses the next request from this
        // session.
        server.dropToken(LoginPreferencesUtil.isLoggedIn(context))
        rule.onNode(hasSetTextAction() and hasText("张敏捷")).performTextReplacement("张三")
        rule.onNodeWithText("提交").performClick()
        // Calling waitForIdle inside the condition lets the app handle the refusal before each
        // read of the newest toast.
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "请求失败，请联系客服" }
        assertEquals("张敏捷", server.table("users")[0].str("realname"))
    }

    @Test
    fun thePhoneIsChangedWithAnSmsCode() {
        openTab("我的", "个人信息")
        waitForText("13800000001")
        rule.onNodeWithText("13800000001").performClick()
        waitForText("请输入验证码")
        rule.onNode(hasSetTextAction() and hasText("请输入手机号")).performTextReplacement("13900000009")
        rule.onNodeWithText("获取验证码").performClick()
        // The server keeps sent codes by phone; the test waits for one for the new number, then
        // types it.
        rule.waitUntil(10_000) { server.sentCodes["13900000009"] != null }
        rule.onNode(hasSetTextAction() and hasText("请输入验证码")).performTextReplacement(server.sentCodes["13900000009"]!!)
        rule.onNodeWithText("确定").performClick()
        // Success shows only in the server's record, whose phone becomes the new number.
        rule.waitUntil(10_000) { server.table("users")[0].str("phone") == "13900000009" }
    }

    @Test
    fun aColleagueFoundByNameOpensTheirDetail() {
        openTab("我的", "组织架构")
        waitForText("请搜索")
        rule.onNodeWithText("请搜索").performClick()
        waitForText("部门搜索")
        rule.onNode(hasSetTextAction()).performTextReplacement("李")
        rule.onNodeWithText("搜索").performClick()
        waitForText("李强")
        rule.onNodeWithText("李强").performClick()
        waitForText("手机：13800000002")
    }

    @Test
    fun aMismatchedConfirmationOrAWrongOldPasswordKeepsTheOldPassword() {
        openTab("我的", "设置")
        rule.onNodeWithText("重置密码").performClick()
        waitForText("请输入旧密码")
        rule.onNode(hasSetTextAction() and hasText("请输入旧密码")).performTextReplacement("123456")
        rule.onNode(hasSetTextAction() and hasText("请输入新密码")).performTextReplacement("abc12345")
        // The confirmation differs from the new password in its last digit, 12345 against 12346,
        // and the screen reports this as a mismatch.
        rule.onNode(hasSetTextAction() and hasText("请再次输入新密码")).performTextReplacement("abc12346")
        rule.onNodeWithText("确定").performClick()
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "两次输入的密码不一致" }
        // a wrong old password: the server refuses it and the screen says so
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("654321")
        rule.onAllNodes(hasSetTextAction())[2].performTextReplacement("abc12345")
        rule.onNodeWithText("确定").performClick()
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "请求失败，请联系客服" }
        // Neither attempt changed the stored password.
        assertEquals("123456", server.table("users")[0].str("password"))
    }

    @Test
    fun aPickedAndClippedPhotoBecomesTheAvatarAndShows() {
        val scenario = launch(userId = 1)
        waitForText("我的")
        rule.onNodeWithText("我的").performClick()
        waitForText("张敏")
        // The first clickable node on the Me page is taken as the avatar, and its centre is kept
        // for the pixel check at the end.
        val avatarNode = rule.onAllNodes(hasClickAction())[0]
        val center = avatarNode.fetchSemanticsNode().boundsInRoot.center
        avatarNode.performClick()
        val red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // A 16 × 16 red PNG in the cache; its bytes are later compared with the upload and its
        // colour with the screen.
        val photo = File(context.cacheDir, "photo.png").apply { outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val uri = Uri.fromFile(photo)
        // the picker, then the clipper, answer as emo's activities do
        scenario.onActivity {
            // The avatar tap starts the picker for a result, and the test answers it with the
            // photo's uri in a one-item list.
            val picker = Shadows.shadowOf(it).nextStartedActivityForResult.intent
            assertEquals(PhotoPickerActivity::class.java.name, picker.component?.className)
            Shadows.shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
                "emo_photo_result_uri_list", arrayListOf(PhotoPickItemInfo(1, "photo.png", 10, 10, uri, 0))))
        }
        // Lets the app handle the pick, which starts the clipper that the next block answers.
        rule.waitForIdle()
        scenario.onActivity {
            val clipper = Shadows.shadowOf(it).nextStartedActivityForResult.intent
            assertEquals(PhotoClipperActivity::class.java.name, clipper.component?.className)
            Shadows.shadowOf(it).receiveResult(clipper, Activity.RESULT_OK, Intent().putExtra("emo_photo_clipper_result_uri", uri)
                .putExtra("emo_photo_clipper_result_width", 10).putExtra("emo_photo_clipper_result_height", 10))
        }
        rule.waitUntil(10_000) { server.table("users")[0].str("avatar") != null }
        val avatar = server.table("users")[0].str("avatar")!!
        // The server keeps uploads by the last path segment of the avatar address without its
        // extension, so .../abc.png gives abc.
        assertEquals(photo.readBytes().toList(), server.files[avatar.substringAfterLast('/').substringBefore('.')]!!.toList())
        // the Me page draws the picture from its address
        rule.waitUntil(10_000) { rule.onRoot().captureToImage().asAndroidBitmap().getPixel(center.x.toInt(), center.y.toInt()) == Color.RED }
    }
}
