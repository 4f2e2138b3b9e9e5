/*
 * Drives SelectAppActivity under Robolectric with a fixed package list, starting it with the
 * extras its callers pass and checking what each selectCode does on confirm. Depending on the
 * mode, confirm either returns packNameI/appNameI as the activity result, or stores a config and
 * opens ConfigActivity, or writes the blackList/localList keys in KvStore. install seeds five
 * packages before each test. start tears down whatever the previous start built and then waits for
 * the list to compose. confirm(n) clicks a button whose text embeds the count, so it only finds
 * its node when exactly n apps are selected.
 */
package com.velrimex.anything.m_toolbar.ui.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.util.KvStore
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.utils.SearchUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
import server.waitFor

/** The app picker started as its callers start it (extras isMulti, selectCode, selectPack, isLandI). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SelectAppActivityTest {

    /**
     * An empty rule launches no activity of its own; it finds the compose content of the
     * activities Robolectric builds below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Every controller built so far, kept so destroy can tear each one down.
     */
    private val started = ArrayList<ActivityController<SelectAppActivity>>()

    @Before
    fun install() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // The rows are found by these labels, not by package name.
        listOf("com.a" to "Alpha", "com.a.lite" to "Lite", "com.b" to "Beta", "com.tencent.qqmusic" to "QQ", "com.sys" to "Sys").forEach { (pkg, label) ->
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply {
                    packageName = pkg
                    nonLocalizedLabel = label
                    // Only com.sys carries FLAG_SYSTEM; the first test asserts its label never
                    // shows.
                    if (pkg == "com.sys") flags = ApplicationInfo.FLAG_SYSTEM
                }
            })
        }
    }

    @After
    fun destroy() {
        started.forEach { it.destroy() }
        // Runs the main-looper work that the destroy calls queued, so nothing from one activity
        // leaks into the next start or test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(extras: Intent.() -> Unit): SelectAppActivity {
        // Each start first destroys the earlier activities. A test that starts several in turn
        // then keeps only the newest alive while it taps by text.
        destroy()
        started.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectAppActivity::class.java).apply(extras)
        // setup drives create, start and resume, so the activity has composed its content or
        // already finished when get returns.
        val activity = Robolectric.buildActivity(SelectAppActivity::class.java, intent).also { started += it }.setup().get()
        // An activity that finishes during setup (no isMulti extra) never lists apps, and waiting
        // for Alpha would only time out.
        if (!activity.isFinishing) waitFor(compose) { shows("Alpha") }
        return activity
    }

    /**
     * Counts matches instead of asserting one, so it returns false rather than throwing when the
     * text is absent.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun pick(vararg labels: String) = labels.forEach { compose.onNodeWithText(it).performClick() }

    /**
     * The button text carries the current selection count, e.g. confirm(2) matches only while two
     * apps are checked.
     */
    private fun confirm(count: Int) = compose.onNodeWithText("确定选择${count}个应用").performClick()

    /**
     * Null when the activity never called setResult, which the back test relies on.
     */
    private fun SelectAppActivity.result() = shadowOf(this).resultIntent

    @Test
    fun eachModeReturnsOrStoresTheSelection() {
        // Config editor: the stored package comes pre-selected (whole names only: not com.a), the
        // result carries all joined names.
        val editor = start { putExtra("isMulti", true).putExtra("selectCode", 0).putExtra("selectPack", "com.a.lite#") }
        assertFalse(shows("Sys"))
        pick("Beta")
        // Two apps: com.a.lite came pre-selected from selectPack and Beta was added. Alpha stays
        // unchecked although "com.a" is a prefix of the stored name.
        confirm(2)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Each package name is followed by "#", including the last.
        assertEquals("com.a.lite#com.b#", editor.result().getStringExtra("packNameI"))

        // Config tab: a landscape per-app config is stored and opened in the editor.
        val tab = start { putExtra("isMulti", true).putExtra("selectCode", 0).putExtra("isLandI", true) }
        pick("Alpha")
        confirm(1)
        // This mode finishes only after storing the config, so the started intent is read once
        // finishing is seen.
        waitFor(compose) { tab.isFinishing }
        val editorIntent = shadowOf(tab).nextStartedActivity
        assertEquals("com.velrimex.anything.m_toolbar.ui.config.ConfigActivity", editorIntent.component!!.className)
        // The editor is opened with the new row's id, which must exist in the config table.
        val config = BarApp.DB.configDao().getById(editorIntent.getLongExtra("configId", 0))!!
        assertEquals("com.a#", config.packageName)
        // isLandI with selectCode 0 stores type 3.
        assertEquals(3, config.type)

        // Blacklist and local players are stored where the pipeline reads them; the big players
        // are left out of the local list.
        start { putExtra("isMulti", true).putExtra("selectCode", 1) }.let { pick("Beta"); confirm(1); assertTrue(it.isFinishing) }
        assertEquals("[\"com.b\"]", KvStore.getString("blackList"))
        // Both the excluded player and Beta are checked, yet only com.b is stored.
        start { putExtra("isMulti", true).putExtra("selectCode", 2) }.let { pick("QQ", "Beta"); confirm(2); assertTrue(it.isFinishing) }
        assertEquals("[\"com.b\"]", KvStore.getString("localList"))
        // The same JSON array is also exposed through SearchUtils.localMusicDir.
        assertEquals("[\"com.b\"]", SearchUtils.localMusicDir)

        // Shortcut: one app, a second tap replaces the first.
        val one = start { putExtra("isMulti", false).putExtra("selectCode", 3) }
        // Single mode keeps one selection: tapping Beta after Alpha leaves only Beta, so the count
        // is 1.
        pick("Alpha", "Beta")
        confirm(1)
        assertEquals("Beta", one.result().getStringExtra("appNameI"))
        assertEquals("com.b", one.result().getStringExtra("packNameI"))
    }

    @Test
    fun backAsksBeforeLeaving() {
        val activity = start { putExtra("isMulti", true) }
        // Back does not finish at once; it shows a dialog with 继续 and 退出.
        activity.onBackPressed()
        compose.onNodeWithText("继续").performClick()
        // 继续 dismisses the dialog and keeps the picker open.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        compose.onNodeWithText("退出").performClick()
        assertTrue(activity.isFinishing)
        // Leaving through the dialog sets no result intent.
        assertNull(activity.result())
    }

    @Test
    fun noIsMultiOrAnEmptySelection() {
        // Without an isMulti extra the activity finishes during setup and shows a toast.
        assertTrue(start { putExtra("selectCode", 3) }.isFinishing)
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast())

        // One app is needed for a single pick and for mode 3, even when started as multi.
        for (multi in listOf(false, true)) {
            // Cleared so a toast from the previous round cannot satisfy the check below.
            ShadowToast.reset()
            val activity = start { putExtra("isMulti", multi).putExtra("selectCode", 3) }
            // Confirming with nothing checked is refused in both rounds and the activity stays
            // open.
            confirm(0)
            assertEquals("请选择一个应用", ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
        }
        // Multi modes take an empty selection as an empty result.
        val editor = start { putExtra("isMulti", true).putExtra("selectCode", 0) }
        confirm(0)
        // An empty selection returns an empty string, not a missing extra.
        assertEquals("", editor.result().getStringExtra("packNameI"))
        start { putExtra("isMulti", true).putExtra("selectCode", 1) }.let { confirm(0); assertTrue(it.isFinishing) }
        // The key is still written, as an empty JSON array.
        assertEquals("[]", KvStore.getString("blackList"))
        start { putExtra("isMulti", true).putExtra("selectCode", 2) }.let { confirm(0); assertTrue(it.isFinishing) }
        assertEquals("[]", KvStore.getString("localList"))
    }
}
