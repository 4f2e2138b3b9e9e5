/*
 * Opens ToolbarActivity against the standIn HTTP server and drives one bottom tab per test by its
 * string resources. Each test checks rows in BarApp.DB's config table, KvStore keys, the requests
 * the server recorded, toasts and started activities. start runs before each test and waits until
 * banners are loaded and app/update was requested, so the launch calls are over when a test
 * begins. Most actions reach the server or the DAO off the main thread, so checks poll with
 * waitFor rather than asserting right after a click.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import api.ApiService
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.core.BasePopupView
import com.velrimex.anything.m_main.view.BannerPopup
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.service.BarAccessService
import com.velrimex.anything.m_toolbar.ui.GuidActivity
import com.velrimex.anything.m_toolbar.ui.app.SelectAppActivity
import com.velrimex.anything.m_toolbar.ui.config.ConfigActivity
import com.velrimex.anything.x_common.bean.result
import com.velrimex.toolbar.R
import kotlinx.coroutines.runBlocking
import network.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StandInServerRule
import server.waitFor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.velrimex.anything.x_common.R as CommonR
import com.velrimex.x_compose.R as KitR

/** The main screen as the launcher opens it for the stand-in's demo account: one test per tab. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val standIn = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<ToolbarActivity>
    private val vm get() = main.get().mainVm

    @Before
    fun start() {
        // Set before the activity starts, because the start path reads it.
        BarApp.notifyListenerConnected = true // the notification listener is up: no rebind at start
        main = startMain()
        // Both the banners and the update check come from the server at launch.
        waitFor(compose) { vm.getBanners().isNotEmpty() && received("app/update").isNotEmpty() }
        assertNull(vm.pendingUpdate.value) // the stand-in has no newer release: no dialog at start
    }

    @After
    fun stop() {
        main.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        BarApp.notifyListenerConnected = false
    }

    private fun s(id: Int) = app.getString(id)
    /** Scrolled into view first where the text sits in a scrolling column. */
    private fun click(id: Int) = compose.onNodeWithText(s(id)).run { runCatching { performScrollTo() }; performClick() }
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun toastIs(text: String) = ShadowToast.getTextOfLatestToast() == text
    private fun received(path: String) = standIn.server.received.filter { it.path == path }
    /**
     * Counts theme/page requests that asked for this page number.
     */
    private fun pages(page: Int) = received("theme/page").count { (it.params["page"] as Number).toInt() == page }
    private fun configs() = runBlocking { BarApp.DB.configDao().getAll() }
    /**
     * The first item of the primary clip; this throws while the clipboard is empty.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
    /** The last activity started (the others are dropped). */
    private fun nextStarted() = generateSequence { shadowOf(app).nextStartedActivity }.first()

    /**
     * Assumes the open dialog has a single text field.
     */
    private fun input(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)

    /**
     * The card's icon with content description "delete" opens its options menu; row then picks an
     * entry in it.
     */
    private fun more(index: Int, row: Int) {
        compose.onAllNodesWithContentDescription("delete")[index].performClick()
        click(row)
    }

    private fun addRow(row: Int) {
        compose.onNodeWithContentDescription("add").performClick()
        // the last rows lie below the dialog's fold: a tap through the semantics action
        compose.onNodeWithText(s(row)).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    @Test
    fun configTabListsActivatesRenamesSharesImportsUploadsAndDeletes() {
        click(R.string.b_toolbar_config)
        waitFor(compose) { shows(s(R.string.b_toolbar_config_port)) && shows(s(R.string.b_toolbar_config_land)) }

        // Renames the first card; the new name is saved to the first config row.
        more(0, R.string.b_toolbar_edit_config)
        input("我的竖屏")
        click(KitR.string.x_compose_sure)
        waitFor(compose) { shows("我的竖屏") }
        assertEquals("我的竖屏", configs()[0].name)

        more(0, R.string.b_toolbar_share_config)
        // Sharing copies the prefix followed by the config's JSON to the clipboard.
        assertTrue(clip().startsWith("ToolbarConfigShare{"))
        addRow(R.string.b_toolbar_import_config)
        // Pastes that same text back, so the import is a copy of the renamed config.
        input(clip())
        click(R.string.b_toolbar_import)
        // the toast follows the insert: wait for both
        waitFor(compose) { configs().size == 3 && toastIs(s(R.string.b_toolbar_import_success)) }
        // Two type 0 rows now carry the same name: the original and the imported copy.
        assertEquals(listOf("我的竖屏", "我的竖屏"), configs().filter { it.type == 0 }.map { it.name })
        addRow(R.string.b_toolbar_import_config)
        // Text with the prefix but no valid JSON is refused.
        input("ToolbarConfigShare{broken")
        click(R.string.b_toolbar_import)
        assertTrue(toastIs(s(R.string.b_toolbar_invalid_config)))

        // the imported copy is off; turning it on turns the seeded portrait style off
        compose.onAllNodesWithText(s(R.string.b_toolbar_already_closed))[0].performClick()
        waitFor(compose) { configs().filter { it.type == 0 }.map { it.status } == listOf(0, 1) }

        // Uploading asks for a title and sends the config's JSON as extra.
        more(0, R.string.b_toolbar_upload_config)
        input("分享的竖屏")
        click(KitR.string.x_compose_sure)
        waitFor { toastIs(s(R.string.b_toolbar_upload_success)) }
        val upload = received("theme/upload").single().params
        assertEquals("分享的竖屏", upload["title"])
        assertEquals("我的竖屏", JSON.parseObject(upload["extra"] as String, MusicConfig::class.java).name)

        val last = configs().last().id
        // Index 2 is the third card, the imported copy that came last.
        more(2, R.string.b_toolbar_delete_config)
        click(KitR.string.x_compose_sure)
        waitFor(compose) { configs().size == 2 && toastIs(s(R.string.b_toolbar_delete_success)) }
        assertFalse(configs().any { it.id == last })
    }

    @Test
    fun configTabAddRowsAddTheirKindAndOpenTheEditor() {
        click(R.string.b_toolbar_config)
        // an edit made in the editor shows when the screen comes back, and switching the card keeps it
        waitFor(compose) { shows(s(R.string.b_toolbar_config_port)) }
        // An edit made directly in the table shows only after the screen pauses and resumes.
        runBlocking { BarApp.DB.configDao().update(configs()[0].apply { name = "编辑后" }) }
        main.pause().resume()
        waitFor(compose) { shows("编辑后") }
        // Switching the first card off keeps the edited name.
        compose.onAllNodesWithText(s(R.string.b_toolbar_already_active))[0].performClick()
        waitFor { configs()[0].status == 0 }
        assertEquals("编辑后", configs()[0].name)

        // Each add row inserts a config of its type and opens ConfigActivity for it. The row is
        // deleted again so the next round also counts 3.
        for ((row, type) in listOf(R.string.b_toolbar_add_black_config to 4, R.string.b_toolbar_add_config_port to 0,
                R.string.b_toolbar_add_config_land to 1)) {
            addRow(row)
            // Three rows: the two seeded ones plus the new one.
            waitFor { configs().size == 3 && shadowOf(app).peekNextStartedActivity() != null }
            val added = configs().last()
            assertEquals(type, added.type)
            if (type == 4) assertTrue(added.name!!.startsWith("黑名单配置"))
            val editor = nextStarted()
            assertEquals(ConfigActivity::class.java.name, editor.component!!.className)
            assertEquals(added.id, editor.getLongExtra("configId", 0))
            runBlocking { BarApp.DB.configDao().deleteById(added.id!!) }
        }
        // without the accessibility service the screen-off row only tells the user to turn it on
        addRow(R.string.b_toolbar_add_config_screen)
        // The toast is a format string filled with the app's name.
        assertTrue(toastIs(s(com.velrimex.anything.m_main.R.string.m_main_open_notify_toast).format(s(R.string.b_toolbar_app_name))))
        assertEquals(2, configs().size)

        // Listing the service in the secure setting counts as having it enabled.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${BarAccessService::class.java.name}")
        addRow(R.string.b_toolbar_add_config_screen)
        waitFor { configs().size == 3 && shadowOf(app).peekNextStartedActivity() != null }
        // The screen-off row adds type 5.
        assertEquals(5, configs().last().type)
        // Drops the editor intent so the picker is the next one read.
        nextStarted()
        addRow(R.string.b_toolbar_add_config_land_app)
        // The landscape per-app row opens the app picker with isLandI.
        val picker = nextStarted()
        assertEquals(SelectAppActivity::class.java.name, picker.component!!.className)
        assertTrue(picker.getBooleanExtra("isLandI", false))
    }

    @Test
    fun themeTabListsSearchesAppliesPreviewsAndDeletes() {
        click(R.string.b_toolbar_theme)
        // this device's model has no themes: the placeholder; "more" lists every device's
        waitFor(compose) { shows(s(R.string.b_toolbar_no_cloud)) }
        compose.onNodeWithContentDescription("more").performClick()
        // All devices together have 4 themes.
        waitFor(compose) { vm.getCloudConfigs().size == 4 }
        assertTrue(shows("夜间唱片"))
        // the last card asks for the next page once, however often it is composed again
        compose.onNode(hasScrollAction()).performScrollToIndex(3)
        waitFor(compose) { pages(2) == 1 }
        // Toggling loading recomposes the last card four times without a second page 2 request.
        repeat(4) { vm.setLoading(it % 2 == 0); compose.waitForIdle() }
        assertEquals(1, pages(2))
        // a page that fails (the server away) is asked for again, not skipped
        val port = java.net.URI(standIn.server.baseUrl).port
        // The port is kept so the server can come back at the same address.
        standIn.server.stop()
        vm.queryTheme(false)
        waitFor(compose) { toastIs("网络连接失败") }
        standIn.server.start(port)
        vm.queryTheme(false)
        // The failed call never reached the server. pages(3) counts only the retry, which asks for
        // the same page again.
        waitFor(compose) { pages(3) == 1 }

        compose.onNodeWithContentDescription("search").performClick()
        input("不存在的主题")
        click(KitR.string.x_compose_sure)
        // An empty search keeps the earlier list.
        waitFor(compose) { toastIs(s(R.string.b_toolbar_search_empty)) && vm.getCloudConfigs().size == 4 }
        compose.onNodeWithContentDescription("search").performClick()
        input("黑胶")
        click(KitR.string.x_compose_sure)
        waitFor(compose) { vm.getCloudConfigs().size == 1 }

        compose.onNodeWithText("黑胶唱片").performClick()
        click(R.string.b_toolbar_add)
        // Adding a theme stores a config whose name is prefixed with 【主题】.
        waitFor(compose) { configs().any { it.name == "【主题】黑胶唱片" } && toastIs(s(R.string.b_toolbar_config_success)) }

        compose.onNodeWithText("黑胶唱片").performClick()
        click(R.string.b_toolbar_preview)
        // Preview attaches LyricUtils.lyricView to a window.
        waitFor { com.velrimex.anything.m_toolbar.utils.LyricUtils.lyricView.isAttachedToWindow }

        compose.onNodeWithText("黑胶唱片").performClick()
        click(R.string.b_toolbar_delete)
        waitFor(compose) { toastIs(s(R.string.b_toolbar_delete_success)) }
        // The theme's id is sent as a string.
        assertEquals("2", received("theme/delete").single().params["id"])
        waitFor(compose) { vm.getCloudConfigs().size == 3 }

        // a search's next page keeps its keyword
        val api = ServiceLocator.instance.create(ApiService::class.java)
        // 21 uploads whose titles all contain the keyword: a page of 20, then one more.
        repeat(21) { runBlocking { api.uploadConfig(mapOf("title" to "黑胶 $it", "extra" to "{}")).result() } }
        compose.onNodeWithContentDescription("search").performClick()
        input("黑胶")
        click(KitR.string.x_compose_sure)
        waitFor(compose) { vm.getCloudConfigs().size == 20 }
        compose.onNode(hasScrollAction()).performScrollToIndex(19)
        waitFor(compose) { vm.getCloudConfigs().size == 21 }
        // The last page request still carries the keyword.
        assertEquals("黑胶", received("theme/page").last().params["keyword"])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to see the banner's image
    fun courseTabShowsBannersCountStepsAndTheFinalFixRestoresTheDefaults() {
        // a lyric used: the count shown is the server's, not the default before it answers
        runBlocking { ServiceLocator.instance.create(ApiService::class.java).queryLyric(mapOf("songId" to "wanfeng")).result() }
        main.destroy()
        start()
        // The label followed by the server's count, 14.
        assertTrue(shows(s(R.string.b_toolbar_free_times) + 14))
        // Banner cards are the clickable nodes with no text.
        val banner = SemanticsMatcher("no text") { !it.config.contains(SemanticsProperties.Text) }
        val card = compose.onAllNodes(hasClickAction() and banner)[0]
        // the banner shows the server's image (the stand-in's plain blue placeholder)
        waitFor(compose) {
            val root = main.get().window.decorView
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            val center = card.fetchSemanticsNode().boundsInRoot.center
            shot.getPixel(center.x.toInt(), center.y.toInt()) == 0xFF3F7FBF.toInt()
        }
        card.performClick()
        // The popup is added to the decor view; exactly one is expected.
        val popup = (main.get().window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }
            .filterIsInstance<BasePopupView>().single()
        assertTrue(popup is BannerPopup)
        popup.findViewById<android.widget.TextView>(com.velrimex.anything.m_main.R.id.tv_confirm).performClick()
        // The popup's confirm opens the server's base URL followed by help.
        assertEquals(standIn.server.baseUrl + "help", shadowOf(app).nextStartedActivity.dataString)

        click(R.string.b_toolbar_step_three)
        assertTrue(shows(s(R.string.b_toolbar_check_result)))
        // An extra black config, which the restore must remove.
        runBlocking { BarApp.DB.configDao().insertAndReturnId(MusicConfig.newBlackConfig()) }
        click(R.string.b_toolbar_final_content)
        click(R.string.b_toolbar_do)
        waitFor(compose) { toastIs(s(R.string.b_toolbar_change_music)) }
        // Only the default portrait and landscape configs remain.
        assertEquals(listOf(0, 1), configs().map { it.type })
        assertTrue(KvStore.getString("blackList")!!.contains("com.tencent.karaoke"))
        // The final section is hidden once it has run.
        assertFalse(shows(s(R.string.b_toolbar_final_title)))
    }

    @Test
    fun mineTabShowsTheUserAndRunsTheAccountActions() {
        click(R.string.b_toolbar_mine)
        assertTrue(shows("13800000000"))

        click(R.string.b_toolbar_mine_name)
        input("小明")
        click(KitR.string.x_compose_sure)
        // The name is shown from the server's answer.
        waitFor(compose) { shows("小明") }
        click(R.string.b_toolbar_mine_phone)
        input("13900000000")
        click(KitR.string.x_compose_sure)
        waitFor(compose) { shows("13900000000") }
        // Both edits are written into userInfo in KvStore.
        assertEquals(listOf("小明", "13900000000"), JSON.parseObject(KvStore.getString("userInfo")).run { listOf(getString("username"), getString("phone")) })
        assertEquals("小明", received("user/updateUsername").single().params["username"])

        // Empty, malformed and well-formed but unknown codes each end in their own toast.
        for ((code, toast) in listOf("" to s(R.string.b_toolbar_limit_input_empty),
                "abc" to s(R.string.b_toolbar_invalid_code), "toolbar-123" to "激活码无效")) {
            click(R.string.b_toolbar_mine_code)
            val decor = main.get().window.decorView
            // The code dialog is a View popup, so its field and button are found in the decor
            // view.
            decor.findViewById<EditText>(CommonR.id.et_content).setText(code)
            decor.findViewById<android.view.View>(CommonR.id.tv_pos).performClick()
            waitFor { toastIs(toast) }
        }
        // Only the well-formed code reaches the server.
        assertEquals("toolbar-123", received("user/activate").single().params["activeCode"])
        // A refused code leaves testWidth unset.
        assertFalse(KvStore.getBoolean("testWidth", false))

        click(R.string.b_toolbar_mine_share)
        waitFor { received("app/lookup").isNotEmpty() }
        // Sharing first looks the app up, then copies a recommendation text.
        waitFor { runCatching { clip() }.getOrNull() == "推荐一个在状态栏显示歌词的应用：歌词工具栏" }

        click(R.string.b_toolbar_mine_update)
        waitFor(compose) { toastIs(s(R.string.b_toolbar_latest)) }
        // Publishing a newer version makes the next check set pendingUpdate and show its notes.
        standIn.server.publishUpdate("toolbar", mapOf("version" to "1.1", "updateContent" to "1. 修复已知问题\n2. 优化歌词显示"))
        click(R.string.b_toolbar_mine_update)
        waitFor(compose) { vm.pendingUpdate.value != null }
        assertTrue(shows("1. 修复已知问题\n2. 优化歌词显示"))
        click(R.string.b_toolbar_cancel)

        val vipTime = System.currentTimeMillis() + 30L * 24 * 3600 * 1000
        standIn.server.markPaid("demo", vipTime)
        click(R.string.b_toolbar_mine_active)
        // After payment is marked, refreshing shows the expiry date formatted yyyy-MM-dd.
        waitFor(compose) { shows(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(vipTime)) + " 到期") }

        click(R.string.b_toolbar_logout)
        // Logout finishes the screen, starts GuidActivity, removes access_token and sends one
        // logout request.
        waitFor { main.get().isFinishing }
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == GuidActivity::class.java.name })
        assertNull(KvStore.getString("access_token"))
        assertEquals(1, received("user/logout").size)
    }
}
