/*
 * Drives the style editors under Robolectric with Compose tests. Each editor opens a stored
 * MusicConfig by id, changes it through sliders, dialogs and switches, and updates the overlay
 * preview as it goes. Saving on back writes the row to BarApp.DB. The overlays are re-attached
 * before each test. Every launched activity is destroyed after the test and the main looper is
 * drained. The last test covers a missing id, a bad SVG path and leaving the path editor empty.
 */
package com.velrimex.anything.m_toolbar.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.longClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.text.effect.TypewriterAnimator
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.bean.SvgPathData
import com.velrimex.anything.m_toolbar.ui.app.SelectAppActivity
import com.velrimex.anything.m_toolbar.ui.config.ConfigActivity
import com.velrimex.anything.m_toolbar.ui.lyric.LyricSetViewModel
import com.velrimex.anything.m_toolbar.ui.lyric.LyricSettingActivity
import com.velrimex.anything.m_toolbar.ui.lyric.config
import com.velrimex.anything.m_toolbar.ui.music.MusicSetViewModel
import com.velrimex.anything.m_toolbar.ui.music.MusicSettingActivity
import com.velrimex.anything.m_toolbar.ui.music.config
import com.velrimex.anything.m_toolbar.ui.path.PathActivity
import com.velrimex.anything.m_toolbar.ui.path.SvgPathActivity
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.anything.m_toolbar.widgets.RecordView
import com.velrimex.toolbar.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.waitFor

/** The style editors started as the config editor starts them, with the extra "configId". */
@RunWith(RobolectricTestRunner::class)
class StyleEditorsTest {

    /**
     * The empty rule does not launch anything itself; it finds the Compose content of whichever
     * activity Robolectric has started.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val windows get() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
    /**
     * Every controller that start builds, so destroy can end them all, including activities that
     * already finished.
     */
    private val started = ArrayList<ActivityController<*>>()

    @Before
    fun overlays() {
        LyricUtils.removeLyric()
        LyricUtils.attachLyric(app)
        MusicFloatUtils.initWindowManager(app)
    }

    @After
    fun destroy() {
        started.forEach { it.destroy() }
        // Runs what the destroy calls posted before the next test begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stored(): MusicConfig {
        val config = MusicConfig.newPortConfig(true, false)
        config.id = runBlocking { BarApp.DB.configDao().insertAndReturnId(config) }
        return config
    }

    private fun <A : Activity> start(kind: Class<A>, id: Long?): A {
        val intent = Intent(app, kind)
        // A null id leaves out the extra, which the last test uses to check refusal.
        id?.let { intent.putExtra("configId", it) }
        return Robolectric.buildActivity(kind, intent).also { started += it }.setup().get()
    }

    /**
     * Searching the unmerged tree finds text in child nodes that merge into a clickable parent.
     */
    private fun text(text: String) = compose.onNodeWithText(text, useUnmergedTree = true)

    /**
     * Sliders are the nodes with a ProgressBarRangeInfo, taken in composition order; the swipe
     * goes from the middle to the given fraction of the width, so 0.25 drags toward the left
     * quarter.
     */
    private fun swipeSlider(index: Int, to: Float) =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[index]
            .performScrollTo().performTouchInput { swipe(percentOffset(0.5f, 0.5f), percentOffset(to, 0.5f)) }

    /** Back, then "保存" in the save dialog: the row is updated and the editor closes. */
    private fun saveOnBack(activity: Activity, id: Long): MusicConfig {
        activity.onBackPressed()
        text("保存").performClick()
        waitFor { activity.isFinishing }
        return BarApp.DB.configDao().getById(id)!!
    }

    @Test
    fun configEditorSwitchesPicksAppsShowsItsInfoAndAsksForANameOnBack() {
        // Not yet saved; the package list holds names that each end in "#", as the picker's answer
        // "com.a#com.b#" also shows.
        val config = MusicConfig.newPortConfig(false, true).apply { isRecord = true; packageName = "com.a#" }
        val id = runBlocking { BarApp.DB.configDao().insertAndReturnId(config) }
        // Both overlays are shown first, so that turning their switches off can be seen to remove
        // them.
        LyricUtils.showLyric(config = config)
        MusicFloatUtils.showMusicView(config = config)
        val activity = start(ConfigActivity::class.java, id)
        val row = { BarApp.DB.configDao().getById(id)!! }

        text("显示唱机").performClick()
        waitFor { !row().isRecord }
        text("显示歌词").performClick()
        waitFor { !row().isLyric }
        // Neither the record nor the lyric window remains.
        assertTrue(windows.none { it is RecordView || it === LyricUtils.lyricView })

        text("适用于").performClick()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(SelectAppActivity::class.java.name, picker.component!!.className)
        // The picker opens for multiple choice, with code 0 and the current packages already
        // selected.
        assertEquals(listOf(true, 0, "com.a#"), listOf(picker.getBooleanExtra("isMulti", false),
            picker.getIntExtra("selectCode", -1), picker.getStringExtra("selectPack")))
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("packNameI", "com.a#com.b#"))
        waitFor { row().packageName == "com.a#com.b#" }

        // Each entry opens a dialog; a piece of its text is checked, then 确定 closes it.
        for ((entry, shown) in listOf("唱机手势" to "点击唱机", "支持的软件" to "网易云音乐", "通知样式设置" to "系统通知样式")) {
            text(entry).performScrollTo().performClick()
            compose.onNodeWithText(shown, substring = true).assertExists()
            text("确定").performClick()
        }

        activity.onBackPressed()
        text("保存").performClick() // in the back dialog: save first
        compose.onNode(hasSetTextAction()).performTextClearance()
        text("确定").performClick()
        // An empty name is refused with a toast, and the name field stays open for the next input.
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast())
        compose.onNode(hasSetTextAction()).performTextInput("我的配置")
        text("确定").performClick()
        waitFor { row().isSaved }
        assertEquals("我的配置", row().name)
        // Once the config is saved, the 保存配置 entry is gone, and back then finishes without asking.
        text("保存配置").assertDoesNotExist()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the animation list whole on screen
    fun lyricStyleChangesTheConfigAndThePreviewAndIsSavedOnBack() {
        val id = stored().id!!
        val activity = start(LyricSettingActivity::class.java, id)
        val config = ViewModelProvider(activity)[LyricSetViewModel::class.java].config
        val params = { LyricUtils.lyricView.layoutParams as WindowManager.LayoutParams }
        assertTrue(LyricUtils.lyricView in windows)
        // The preview starts at y 0 with width 700.
        assertEquals(listOf(0, 700), listOf(params().y, params().width))

        swipeSlider(0, 0.25f) // lyric width
        // The slider changes config.lyricWidth, and the preview's window width follows at once.
        assertNotEquals(700, config.lyricWidth)
        assertEquals(config.lyricWidth, params().width)

        text("歌词颜色").performScrollTo().performClick()
        text("自定义").performClick()
        val decor = activity.window.decorView
        // The custom-colour dialog takes ARGB hex in et_content, and tv_pos confirms it.
        decor.findViewById<EditText>(com.velrimex.anything.x_common.R.id.et_content).setText("#FF112233")
        decor.findViewById<View>(com.velrimex.anything.x_common.R.id.tv_pos).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 0xFF112233.toInt() is the same signed int that the text colour parsed from the hex
        // holds.
        assertEquals(0xFF112233.toInt(), LyricUtils.lyricView.currentTextColor)

        text("动画").performScrollTo().performClick()
        text("换行动画").performScrollTo().performClick()
        text("打字机").performClick()
        text("确定").performClick()
        assertTrue(LyricUtils.lyricView.animator is TypewriterAnimator)

        // 7 and 8 open the path editors; what they return is the animation's path
        for ((choice, editor) in listOf("手绘路径" to PathActivity::class.java, "SVG路径" to SvgPathActivity::class.java)) {
            text("换行动画").performScrollTo().performClick()
            text(choice).performClick()
            text("确定").performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(editor.name, opened.component!!.className)
            val path = JSON.toJSONString(SvgPathData(svgPath = "M 0 0 L 9 9"))
            shadowOf(activity).receiveResult(opened, Activity.RESULT_OK,
                Intent().putExtra("pathData", path).putExtra("isSvg", editor == SvgPathActivity::class.java))
            assertEquals(path, config.animationExtra)
        }
        // After the last choice, SVG, the animation is 8.
        assertEquals(8, config.lyricAnimation)

        val row = saveOnBack(activity, id)
        assertEquals(listOf(config.lyricWidth, 0xFF112233.toInt(), 8), listOf(row.lyricWidth, row.lyricColor, row.lyricAnimation))
        assertEquals(config.animationExtra, row.animationExtra)
    }

    @Test
    fun recordStyleChangesTheConfigAndThePreviewResetsAndIsSavedOnBack() {
        val id = stored().id!!
        val activity = start(MusicSettingActivity::class.java, id)
        val model = ViewModelProvider(activity)[MusicSetViewModel::class.java]
        // The editor shows exactly one record overlay as its preview.
        val record = windows.filterIsInstance<RecordView>().single()
        assertNotNull(record.coverBitmap)

        swipeSlider(2, 0.9f) // record size
        // 66 is the starting record size, the same value the reset brings back below.
        assertNotEquals(66, model.config.recordSize)
        assertEquals(model.config.recordSize, record.config!!.recordSize)
        text("旋转速度").performScrollTo().performTouchInput { longClick() }
        compose.onNode(hasSetTextAction()).performTextInput("31")
        text("确定").performClick()
        assertEquals(20_000L, record.rotateAnimator!!.duration)
        text("自动贴边").performScrollTo().performClick()
        // The switch turns autoPadding off from its starting true.
        assertEquals(false, model.config.autoPadding)

        compose.onAllNodes(hasClickAction()).onLast().performClick() // the reset icon, last in the top bar
        text("确定").performClick()
        val width = app.resources.displayMetrics.widthPixels
        // The reset restores size 66, speed 20 and recordStart at half the screen width, and the
        // preview moves with it.
        assertEquals(listOf(66, 20, width / 2), listOf(model.config.recordSize, model.config.rotateSpeed, model.config.recordStart))
        assertEquals(true, model.config.autoPadding)
        assertEquals(width / 2, (record.layoutParams as WindowManager.LayoutParams).x)

        val row = saveOnBack(activity, id)
        assertEquals(listOf(66, 20, width / 2), listOf(row.recordSize, row.rotateSpeed, row.recordStart))
    }

    @Test
    fun editorsRefuseAMissingConfigIdAnInvalidSvgPathAndLeavingWithNoPath() {
        // Without configId, each editor finishes at once and shows the same error toast.
        for (kind in listOf(ConfigActivity::class.java, LyricSettingActivity::class.java, MusicSettingActivity::class.java)) {
            assertTrue(start(kind, null).isFinishing)
            assertEquals("未知错误", ShadowToast.getTextOfLatestToast())
            // Cleared so each pass checks its own toast.
            ShadowToast.reset()
        }

        val svg = start(SvgPathActivity::class.java, null)
        svg.findViewById<View>(R.id.bt_set).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // "L 20" gives only one coordinate, so the SVG path is incomplete and is refused.
        svg.window.decorView.findViewById<EditText>(com.velrimex.anything.x_common.R.id.et_content).setText("M 10 10 L 20")
        svg.window.decorView.findViewById<View>(com.velrimex.anything.x_common.R.id.tv_pos).performClick()
        assertEquals("无效的路径", ShadowToast.getTextOfLatestToast())

        val path = start(PathActivity::class.java, null)
        // Leaving the hand-drawn path editor with nothing drawn shows a toast and returns a
        // cancel.
        path.onBackPressed()
        assertEquals("未成功保存！", ShadowToast.getTextOfLatestToast())
        assertTrue(path.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(path).resultCode)
    }
}
