/*
 * Starts IconActivity under Robolectric and clicks its two test buttons, checking the toast each
 * one shows. It also checks that the show button broadcasts action com.android.systemui.demo with
 * command "exit". The controller is built when the test class is created, set up inside the test
 * and destroyed afterwards.
 */
package com.velrimex.anything.m_toolbar.ui.icon

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The status-bar icon test page (it has no starter in the app: opened directly). */
@RunWith(RobolectricTestRunner::class)
class IconActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Built with no intent; setup runs in the test, so the rule only finds content once it has
     * run.
     */
    private val controller = Robolectric.buildActivity(IconActivity::class.java)

    @After
    fun destroy() {
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun runsItsCommandsAndShowsTheirToasts() {
        controller.setup()
        compose.onNodeWithText("蓝牙").assertExists()
        compose.onNodeWithText("测试隐藏").performClick()
        assertEquals("hideFun", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithText("测试显示").performClick()
        assertEquals("showFun", ShadowToast.getTextOfLatestToast())
        // The broadcast sent last, which is the one the show button sent.
        val demo = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals("com.android.systemui.demo", demo.action)
        assertEquals("exit", demo.getStringExtra("command"))
    }
}
