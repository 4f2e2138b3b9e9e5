/*
 * Checks PopupPermission shown through PopupUtils under the permissions tag. A row counts as
 * ticked when its ImageView has a drawable, and the notification row is granted because the
 * enabled_notification_listeners setting names BarNotifyService. Clicking the accessibility row
 * starts the accessibility settings screen and shows a guiding toast, a long press on the overlay
 * row sets its tick by hand, and dismissing the popup removes its tag from PopupUtils.
 */
package com.velrimex.anything.m_toolbar.widgets

import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.lxj.xpopup.XPopup
import com.velrimex.anything.m_toolbar.service.BarNotifyService
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The permission popup as the main screen opens it (tag "permissions"). */
@RunWith(RobolectricTestRunner::class)
class PopupPermissionTest {

    @Test
    fun grantedRowsAreTickedAndARowOpensItsSettings() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Writing the service's flattened component name into this secure setting grants
        // notification access before the popup is built and reads it.
        Settings.Secure.putString(activity.contentResolver, "enabled_notification_listeners",
            ComponentName(activity, BarNotifyService::class.java).flattenToString())
        val popup = PopupPermission(activity)
        PopupUtils.show("permissions", XPopup.Builder(activity).asCustom(popup))

        fun ticked(id: Int) = popup.findViewById<ImageView>(id).drawable != null
        // Notification access is granted and accessibility is not, so only the first row is
        // ticked.
        assertEquals(listOf(true, false), listOf(ticked(R.id.iv_notify), ticked(R.id.iv_accessibility)))

        popup.findViewById<android.view.View>(R.id.cl_accessibility).performClick()
        // nextStartedActivity takes the intent the click started from the application's queue.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity.application).nextStartedActivity.action)
        assertEquals("请在设置中找到“歌词工具栏”并开启权限", ShadowToast.getTextOfLatestToast())

        // a long press confirms the overlay by hand
        assertFalse(ticked(R.id.iv_float))
        // Only the overlay row is affected; its tick appears right after the long click, with no
        // looper idle.
        popup.findViewById<android.view.View>(R.id.cl_float).performLongClick()
        assertNotNull(popup.findViewById<ImageView>(R.id.iv_float).drawable)

        popup.dismiss()
        // idle runs the dismissal posted on the main looper before the tag is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(PopupUtils.getPopup("permissions"))
    }
}
