/*
 * A Robolectric and Compose test of ShortcutActivity in which choosing an app opens
 * SelectAppActivity for a result. The returned app name and package become a pinned shortcut that
 * starts GuidActivity with the package as an extra. A result without appNameI pins nothing and
 * shows an error toast.
 */
package com.velrimex.anything.m_toolbar.ui.shortcut

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velrimex.anything.m_toolbar.ui.app.SelectAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The pinned-shortcut page, started from the Course tab (no extras). */
@RunWith(RobolectricTestRunner::class)
class ShortcutActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new test instance per test, so each test gets its own controller, which
     * destroy tears down.
     */
    private val controller = Robolectric.buildActivity(ShortcutActivity::class.java)

    @After
    fun destroy() {
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pinsTheChosenAppThroughTheLauncherScreen() {
        val activity = controller.setup().get()
        compose.onNodeWithText("选择应用").performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(SelectAppActivity::class.java.name, picker.component!!.className)
        assertFalse(picker.getBooleanExtra("isMulti", true))
        // The picker is opened for a single app, with 3 as selectCode.
        assertEquals(3, picker.getIntExtra("selectCode", 0))

        // A result without the app's name is refused.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("packNameI", "com.b"))
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast())

        // The earlier request was consumed, so the row is clicked again to get a new picker
        // intent.
        compose.onNodeWithText("选择应用").performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("appNameI", "Beta").putExtra("packNameI", "com.b"))
        shadowOf(Looper.getMainLooper()).idle()
        // single() also shows that the refused first result pinned nothing.
        val pinned = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("com.b", pinned.id)
        assertEquals("Beta", pinned.shortLabel)
        // Both id and startPackage are the package name, so the shortcut reopens the chosen app
        // through GuidActivity.
        assertEquals("com.velrimex.anything.m_toolbar.ui.GuidActivity", pinned.intent!!.component!!.className)
        assertEquals("com.b", pinned.intent!!.getStringExtra("startPackage"))
        assertEquals("快捷方式已添加", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("已请求添加快捷方式", substring = true).assertExists()
    }
}
