/*
 * Robolectric and Compose tests of SettingsActivity: each switch row is clicked and its KvStore
 * key checked, and the services the page starts are drained in order. Rows that open system
 * screens or upload logs are followed through to their result. start tears down any earlier
 * activity before building a new one, so a test can restart the page to see what it reads back
 * from storage. destroy runs again after each test and idles the looper so pending work finishes.
 */
package com.velrimex.anything.m_toolbar.ui.setting

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.util.KvStore
import com.lxj.xpopup.enums.PopupStatus
import com.velrimex.anything.m_toolbar.service.BarAccessService
import com.velrimex.anything.m_toolbar.service.BarNotifyService
import com.velrimex.anything.x_common.utils.PopupUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The settings page, started from the main screen's top bar (no extras). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsActivityTest {

    /**
     * An empty rule finds the Compose content of activities Robolectric builds instead of
     * launching one itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private var controller: ActivityController<SettingsActivity>? = null

    @After
    fun destroy() {
        controller?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(): SettingsActivity {
        // A second start in one test first destroys the activity built by the first.
        destroy()
        return Robolectric.buildActivity(SettingsActivity::class.java).also { controller = it }.setup().get()
    }

    /**
     * Scrolls the list to the row before it is asserted or clicked, since rows lower down may be
     * off screen.
     */
    private fun row(text: String) = compose.onNodeWithText(text).performScrollTo()

    /** Label, key and the default the rest of the app reads. */
    private val switches = listOf(
        Triple("息屏时隐藏歌词", "hideScreen", false), Triple("在最近任务中隐藏", "isHide", false),
        Triple("暂停播放时隐藏歌词", "isPauseHide", false), Triple("防烧屏（歌词出现后短暂隐藏）", "burnScreen", false),
        Triple("前台服务", "isForeground", false), Triple("保持唤醒", "wakeUp", false), Triple("兼容模式", "isCompatible", true),
        Triple("歌词查询失败提示", "isFailedToast", true), Triple("样式切换提示", "toastStyle", true),
        Triple("重要更新提醒", "importUpdate", true), Triple("记录日志", "isLog", false),
    )

    @Test
    fun eachSwitchStoresItsKeyAndShowsItAgain() {
        start()
        // Each pass checks that the row shows its default, clicks it and expects the stored value
        // flipped; the label is the assertion message.
        for ((label, key, default) in switches) {
            row(label).apply { if (default) assertIsOn() else assertIsOff() }.performClick()
            assertEquals(label, !default, KvStore.getBoolean(key, default))
        }
        // the services that read a switch get it at once, as a start command
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedService returns null once drained, which ends the sequence with every start
        // in order.
        val commands = generateSequence { app.nextStartedService }.toList()
        // Three starts are expected across the eleven switches: BarAccessService once, then
        // BarNotifyService twice.
        assertEquals(listOf(BarAccessService::class.java, BarNotifyService::class.java, BarNotifyService::class.java).map { it.name },
            commands.map { it.component!!.className })
        // The first command carries hideScreen true, the value just stored after flipping its
        // false default.
        assertTrue(commands[0].getBooleanExtra("hideScreen", false))
        start()
        // The rebuilt page reads storage again, so every switch now shows the opposite of its
        // default.
        for ((label, _, default) in switches) row(label).apply { if (default) assertIsOff() else assertIsOn() }
    }

    @Test
    fun rowsOpenTheSystemScreensAndTheLogUploadShowsItsSpinner() {
        start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        row("无障碍服务").performClick()
        // Each system row starts an activity whose action is the matching Settings constant.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, app.nextStartedActivity.action)
        assertEquals("请在设置中找到“歌词工具栏”并开启权限", ShadowToast.getTextOfLatestToast())
        row("通知使用权").performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, app.nextStartedActivity.action)
        row("忽略电池优化").performClick()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, app.nextStartedActivity.action)

        row("上传日志").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The progress popup is registered under singleProgress while the upload runs; five
        // seconds later it is gone from PopupUtils and the done toast shows.
        assertEquals(PopupStatus.Show, PopupUtils.getPopup("singleProgress")!!.popupStatus)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("日志已上传", ShadowToast.getTextOfLatestToast())
        assertNull(PopupUtils.getPopup("singleProgress"))
    }
}
