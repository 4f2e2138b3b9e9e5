/*
 * Drives LoginActivity's Compose screens (login, register, SMS password reset and the agreement
 * row) against the rule's server. Results are checked through toasts, the requests the server
 * received, and values written to KvStore. start builds the launch intent with a JSON LoginUiBean,
 * records each controller in started so destroy can tear it down after the test, and returns the
 * set-up activity. Text fields are found by their set-text action in screen order, so fields()[n]
 * depends on which mode is showing. Server answers arrive asynchronously, so their effects are
 * awaited with waitFor(compose) instead of being asserted at once.
 */
package com.velrimex.anything.m_user

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import api.ActivationApi
import app.util.KvStore
import cn.smssdk.SMSSDK
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_user.bean.LoginUiBean
import com.velrimex.anything.m_user.widgets.AgreementPopup
import kotlinx.coroutines.runBlocking
import network.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StandInServerRule
import server.waitFor

/** LoginActivity started as GuidActivity starts it (extra "loginUi"), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val started = ArrayList<ActivityController<LoginActivity>>()

    /** Destroyed, so that no Compose work is left pending for the next test class. */
    @After
    fun destroy() {
        started.forEach { it.destroy() }
        // Runs whatever destroying the activities posted to the main looper, before the next test
        // begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The last argument names ComponentActivity as the screen opened after a successful login,
     * which the first test checks by class name.
     */
    private val bean = LoginUiBean(R.drawable.m_user_vip, "t", "歌词工具栏", "https://example.com/agreement",
        "https://example.com/privacy", ComponentActivity::class.java.name)

    /**
     * A null extra leaves the intent without loginUi; any other string is passed as given, so
     * malformed JSON can be tried too.
     */
    private fun start(extra: String? = JSON.toJSONString(bean)): LoginActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
        extra?.let { intent.putExtra("loginUi", it) }
        return Robolectric.buildActivity(LoginActivity::class.java, intent).also { started += it }.setup().get()
    }

    private fun toastIs(text: String) = ShadowToast.getTextOfLatestToast() == text

    /**
     * All editable fields in screen order: name, password and, in register mode, the confirmation;
     * in the reset flow, index 0 is the phone or code field.
     */
    private fun fields() = compose.onAllNodes(hasSetTextAction())

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun received(path: String) = standIn.server.received.filter { it.path == path }

    @Test
    fun loginRefusesABadStartEmptyFieldsAndAWrongPasswordThenStoresTheSession() {
        // Both a missing extra and unparseable JSON finish the activity during setup with the
        // unknown-error toast; ShadowToast.reset makes sure each pass sees only its own toast.
        for (extra in listOf(null, "{broken")) {
            ShadowToast.reset()
            assertTrue(start(extra).isFinishing)
            assertTrue(toastIs("未知错误"))
        }

        // Pre-agreeing means the login click goes straight to the field checks, with no agreement
        // popup.
        KvStore.putBoolean("agreeChecked", true)
        val activity = start()
        // With both fields empty, the name is reported first; once a name is typed, the missing
        // password is reported next.
        compose.onNodeWithText("登录").performClick()
        assertTrue(toastIs("请输入用户名"))
        fields()[0].performTextInput("demo")
        compose.onNodeWithText("登录").performClick()
        assertTrue(toastIs("请输入密码"))
        // Both refusals happen locally, before any login request is sent.
        assertTrue(received("user/login").isEmpty())

        fields()[1].performTextInput("wrong")
        compose.onNodeWithText("登录").performClick()
        // A wrong password is refused by the server: the activity stays open and no token is
        // stored.
        waitFor(compose) { toastIs("用户名或密码错误") }
        assertFalse(activity.isFinishing)
        assertNull(KvStore.getString("access_token"))

        // performTextInput appends to the field, so it is cleared before the right password is
        // typed.
        fields()[1].performTextClearance()
        fields()[1].performTextInput("demo1234")
        compose.onNodeWithText("登录").performClick()
        // Success finishes the activity, starts the bean's target class and stores the session: a
        // token, an expiry later than now, testWidth false, and userInfo whose account is the
        // typed name.
        waitFor(compose) { activity.isFinishing }
        assertEquals(ComponentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertFalse(KvStore.getString("access_token").isNullOrEmpty())
        assertTrue(KvStore.mmkv!!.decodeLong("expired_time", 0) > System.currentTimeMillis())
        assertFalse(KvStore.getBoolean("testWidth", true))
        assertEquals("demo", JSON.parseObject(KvStore.getString("userInfo")).getString("account"))
    }

    @Test
    fun loginWithTheBoxUncheckedOpensTheAgreementAndSignsInOnceAgreed() {
        // Removing the flag leaves the agreement box unchecked, so the login click must open the
        // popup first.
        KvStore.remove("agreeChecked")
        // No privacy URL here: its link shows a toast instead of a browser.
        val activity = start(JSON.toJSONString(bean.copy(privateUrl = "")))
        fields()[0].performTextInput("demo")
        fields()[1].performTextInput("demo1234")
        compose.onNodeWithText("登录").performClick()
        val decor = activity.window.decorView as ViewGroup
        // The agreement popup is added to the activity's decor view, so it is found there as the
        // single AgreementPopup child.
        val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<AgreementPopup>().single()
        assertTrue(received("user/login").isEmpty())

        val content = popup.findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        // Sorting the spans by start puts the agreement link first and the privacy link second.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // The first link opens the agreement URL from the bean; the second link, with an empty
        // privacy URL, only shows the invalid-link toast.
        links[0].onClick(content)
        assertEquals("https://example.com/agreement", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        links[1].onClick(content)
        assertTrue(toastIs("链接无效"))

        // The positive button closes the popup once the looper idles, stores agreeChecked and
        // ticks the box; the next login click then sends exactly one login request.
        popup.findViewById<TextView>(R.id.tv_pos).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(popup.parent)
        assertTrue(KvStore.getBoolean("agreeChecked", false))
        compose.onNodeWithContentDescription("已同意").assertExists()
        compose.onNodeWithText("登录").performClick()
        waitFor(compose) { activity.isFinishing }
        assertEquals(1, received("user/login").size)
    }

    @Test
    fun registerChecksThePasswordsAndReturnsToLogin() {
        start()
        compose.onNodeWithText("注册").performClick()
        fields()[0].performTextInput("demo")
        fields()[1].performTextInput("pw123456")
        fields()[2].performTextInput("pw654321")
        compose.onNodeWithText("注册").performClick()
        // Register mode has three fields (name, password and repeat); mismatched passwords are
        // refused with a toast.
        assertTrue(toastIs("两次输入的密码不一致"))

        fields()[2].performTextClearance()
        fields()[2].performTextInput("pw123456")
        compose.onNodeWithText("注册").performClick()
        // The name demo already exists on the server, so registration is refused; the changed name
        // then succeeds and returns to login mode, where the link back to login is no longer
        // shown.
        waitFor(compose) { toastIs("用户名已存在") }

        fields()[0].performTextClearance()
        fields()[0].performTextInput("lin")
        compose.onNodeWithText("注册").performClick()
        waitFor(compose) { toastIs("注册成功，请登录") }
        assertTrue(shows("去登录").not() && shows("登录"))
        assertEquals("lin", received("user/register").last().params["username"])
    }

    @Test
    fun smsResetVerifiesTheCodeAndChangesThePassword() {
        // An existing token that the password reset is expected to remove.
        KvStore.putString("access_token", "old")
        start()
        compose.onNodeWithText("忘记密码").performClick()
        fields()[0].performTextInput("13800000000")
        compose.onNodeWithText("发送验证码").performClick()
        waitFor(compose) { toastIs("验证码已发送") }

        // A wrong code stays on CODE.
        fields()[0].performTextInput("1234")
        // The code field is fields()[0] at this stage; a wrong code is refused and the code prompt
        // stays on screen.
        compose.onNodeWithText("验证").performClick()
        waitFor(compose) { toastIs("验证码错误") }
        assertTrue(shows("请输入收到的短信验证码"))

        fields()[0].performTextClearance()
        // SMSSDK.sentCode gives back the code sent to that number, so this verification succeeds.
        fields()[0].performTextInput(SMSSDK.sentCode("13800000000"))
        compose.onNodeWithText("验证").performClick()
        waitFor(compose) { toastIs("验证成功") }
        // After verification, the account tied to the phone is shown as a clickable line; clicking
        // it puts the name on the clipboard.
        compose.onNodeWithText("您的账号：demo（点击复制）").performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("demo", clipboard.primaryClip!!.getItemAt(0).text)

        // The new password and its repeat; after the reset the screen returns to the login form,
        // the old token is gone, and the server accepts the new password with HTTP 200.
        fields()[0].performTextInput("newpass1")
        fields()[1].performTextInput("newpass1")
        compose.onNodeWithText("重置密码").performClick()
        waitFor(compose) { toastIs("密码已重置，请重新登录") }
        assertTrue(shows("注册"))
        assertNull(KvStore.getString("access_token"))
        val api = ServiceLocator.instance.create(ActivationApi::class.java)
        assertEquals(200, runBlocking { api.login(mapOf("username" to "demo", "password" to "newpass1")) }.code)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures, to tap single characters
    fun agreementRowStoresTheChoiceAndItsWordsOpenTheirUrls() {
        KvStore.remove("agreeChecked")
        start()
        // Tapping the unchecked box stores agreeChecked as true and switches its content
        // description.
        compose.onNodeWithContentDescription("未同意").performClick()
        assertTrue(KvStore.getBoolean("agreeChecked", false))
        compose.onNodeWithContentDescription("已同意").assertExists()

        val row = compose.onNodeWithText("我已阅读并同意", substring = true)
        val layouts = ArrayList<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the row's text layout, whose bounding boxes
        // locate each character on screen.
        row.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clicks the center of the character at offset, waits for idle, and returns the data URI
        // of the next started activity, or null when the tap started none; taking the intent also
        // removes it, so each tap sees only its own.
        fun tap(offset: Int): String? {
            row.performTouchInput { click(layouts[0].getBoundingBox(offset).center) }
            compose.waitForIdle()
            return app.nextStartedActivity?.dataString
        }
        // "我已阅读并同意" is 7 characters, then "《用户协议》" (6), "和", "《隐私政策》".
        assertEquals("https://example.com/agreement", tap(7))
        assertEquals(null, tap(13))
        assertEquals("https://example.com/privacy", tap(14))
        assertEquals(null, tap(6))
    }
}
