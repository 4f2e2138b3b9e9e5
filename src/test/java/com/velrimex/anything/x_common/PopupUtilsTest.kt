/*
 * Checks PopupUtils over a FilePickerActivity that each test instance builds and sets up: an edit
 * popup returning its text, the single shared progress spinner, and tagged popups closing with the
 * activity. popupsShown lists the BasePopupView children of the activity's decor view, which is
 * where the shown popups are found. idle runs the main looper so dismissals finish before they are
 * checked. After each dismissal the tests also expect getPopup to return null for that tag.
 */
package com.velrimex.anything.x_common

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.impl.LoadingPopupView
import com.velrimex.anything.m_main.file.FilePickerActivity
import com.velrimex.anything.x_common.popup.EditPopup
import com.velrimex.anything.x_common.popup.MessagePopup
import com.velrimex.anything.x_common.utils.PopupUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import callback.TextSink

/** Popups shown through PopupUtils over a BaseActivity (FilePickerActivity without extras picks nothing). */
@RunWith(RobolectricTestRunner::class)
class PopupUtilsTest {

    /**
     * Built with the test instance, so every test gets a new activity; the last test runs it down
     * to destroyed.
     */
    private val controller = Robolectric.buildActivity(FilePickerActivity::class.java).setup()
    private val activity = controller.get()

    private fun popupsShown(): List<BasePopupView> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun editPopupGivesTheTypedTextToItsCallbackOnOkAndCloses() {
        var edited: CharSequence? = null
        // hasShadowBg(false) turns off XPopup's dimmed background.
        val popup = XPopup.Builder(activity).hasShadowBg(false).asCustom(
            EditPopup(activity, title = "自定义颜色", content = "#FF000000", pos = "确定",
                callback = object : TextSink {
                    override fun accept(text: CharSequence?) {
                        edited = text.toString()
                    }
                })
        )
        PopupUtils.show("color", popup)
        assertEquals(listOf(popup), popupsShown())
        val field = popup.findViewById<EditText>(R.id.et_content)
        assertEquals("#FF000000", field.text.toString())
        // No negative label is passed to EditPopup, and its negative button is gone.
        assertEquals(View.GONE, popup.findViewById<View>(R.id.tv_neg).visibility)

        // The callback receives the edited text, not the initial content, and the popup closes
        // after the looper idles.
        field.setText("#FF112233")
        popup.findViewById<View>(R.id.tv_pos).performClick()
        idle()

        assertEquals("#FF112233", edited)
        assertEquals(emptyList<BasePopupView>(), popupsShown())
        assertNull(PopupUtils.getPopup("color"))
    }

    @Test
    fun oneProgressPopupThatOnlyDismissProgressCloses() {
        // Both calls use the singleProgress tag; the text searched for below belongs to the second
        // message resource.
        PopupUtils.showProgress(activity, R.string.x_common_unknown_error)
        PopupUtils.showProgress(activity, R.string.x_common_toast_url_jump_failed)
        idle()
        // The second call replaced the first after it was gone: one spinner, with the new text.
        val shown = popupsShown().single() as LoadingPopupView
        assertSame(shown, PopupUtils.getPopup("singleProgress"))
        val texts = arrayListOf<View>()
        shown.findViewsWithText(texts, "跳转失败", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(View.VISIBLE, (texts.single() as TextView).visibility)

        // A back press and a click on the popup's own view both leave the spinner showing.
        activity.onBackPressedDispatcher.onBackPressed()
        shown.performClick() // a touch outside the spinner
        idle()
        assertEquals(PopupStatus.Show, shown.popupStatus)

        // dismissProgress closes the spinner and clears its tag once the looper idles.
        PopupUtils.dismissProgress()
        idle()
        assertEquals(emptyList<BasePopupView>(), popupsShown())
        assertNull(PopupUtils.getPopup("singleProgress"))
    }

    @Test
    fun destroyingTheActivityDismissesTaggedPopups() {
        val popup = MessagePopup(activity, "提示", "内容", "确定", "取消", null)
        PopupUtils.show("message", popup)
        assertEquals(PopupStatus.Show, popup.popupStatus)

        // Running the activity down through pause, stop and destroy dismisses the tagged popup and
        // drops its tag.
        controller.pause().stop().destroy()
        idle()

        assertEquals(PopupStatus.Dismiss, popup.popupStatus)
        assertNull(PopupUtils.getPopup("message"))
    }
}
