/*
 * Checks MainViewModel's rules directly against the config table in BarApp.DB, with no screen.
 * toggleActive and importConfig write through the DAO asynchronously, so each check polls
 * configs() with waitFor. Toasts are compared with the string resource the app shows.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.waitFor

/** The rules the tabs rest on, through MainViewModel as the tabs call it. */
@RunWith(RobolectricTestRunner::class)
class MainRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val vm = MainViewModel()
    private val dao get() = BarApp.DB.configDao()
    private fun configs() = runBlocking { dao.getAll() }
    private fun toastIs(id: Int) = ShadowToast.getTextOfLatestToast() == app.getString(id)

    @Test
    fun oneActiveConfigPerTypeButAppConfigsSideBySide() {
        // Four configs, all off: two plain portrait ones, then two app configs.
        listOf(false, false, true, true).forEach { isApp -> runBlocking { dao.insertAndReturnId(MusicConfig.newPortConfig(false, isApp).apply { status = 0 }) } }
        runBlocking { vm.queryAll() }
        // on: both portrait ones in turn, then both app ones; off: the second app one
        val (a, b, c, d) = vm.getMusicConfigs()
        // Each string lists the statuses in getAll order. a on gives 1000. b on turns a off: 0100.
        // c, an app config, joins b: 0110. d joins c: 0111. A second toggle of d turns it off
        // again: 0110.
        for ((config, statuses) in listOf(a to "1000", b to "0100", c to "0110", d to "0111", d to "0110")) {
            vm.toggleActive(config)
            waitFor { configs().joinToString("") { "${it.status}" } == statuses }
        }
        waitFor { vm.getActiveIds() == setOf(b.id, c.id) }
    }

    @Test
    fun importAddsTheSharedTextAsANewConfigThatIsOffAndRefusesOtherText() {
        val shared = MusicConfig.newLandConfig(true, false).apply { id = 7; status = 1; name = "朋友的横屏" }
        runBlocking { dao.insertAndReturnId(shared) }
        // Leading spaces, the prefix and the trailing newline around the JSON are accepted.
        vm.importConfig("  ToolbarConfigShare" + JSON.toJSONString(shared) + "\n")
        waitFor { configs().size == 2 }
        val added = configs().last()
        // The import is a new row, not the shared id 7, and it starts off whatever status it had.
        assertNotEquals(7L, added.id)
        assertEquals("朋友的横屏" to 0, added.name to added.status)

        // Truncated JSON, empty text and text without the prefix each give the invalid toast and
        // add no row.
        for (text in listOf("ToolbarConfigShare{\"name\":", "", "歌词")) {
            ShadowToast.reset()
            vm.importConfig(text)
            assertEquals(text, true, toastIs(R.string.b_toolbar_invalid_config))
        }
        assertEquals(2, configs().size)
    }
}
