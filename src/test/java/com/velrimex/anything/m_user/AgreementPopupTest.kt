package com.velrimex.anything.m_user

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.util.KvStore
import com.velrimex.anything.m_user.bean.LoginUiBean
import com.velrimex.anything.m_user.ui.LoginViewModel
import com.velrimex.anything.m_user.widgets.AgreementPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The agreement popup as LoginViewModel.showAgreeDialog2 shows it (nothing in the app calls it yet). */
@RunWith(RobolectricTestRunner::class)
class AgreementPopupTest {

    @Test
    fun linksOpenTheUrlsAndAgreeStoresTheConsent() {
        KvStore.remove("agreeChecked")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val vm = LoginViewModel().apply { loginUi = LoginUiBean(0, "t", "歌词工具栏", "https://example.com/agreement", "", "x") }
        vm.showAgreeDialog2(activity)
        val decor = activity.window.decorView as ViewGroup
        val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<AgreementPopup>().single()

        val content = popup.findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })

        links[0].onClick(content)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/agreement", opened.dataString)
        // The privacy URL is empty here: a toast instead of a browser.
        links[1].onClick(content)
        assertEquals("链接无效", ShadowToast.getTextOfLatestToast())

        popup.findViewById<TextView>(R.id.tv_pos).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(KvStore.getBoolean("agreeChecked", false))
        assertTrue(vm.agreeChecked.value)
        assertEquals(null, popup.parent)
    }
}
