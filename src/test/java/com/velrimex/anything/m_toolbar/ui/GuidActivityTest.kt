/*
 * Starts GuidActivity under Robolectric and reads the one activity it starts before finishing.
 * With no account it starts LoginActivity, with ToolbarActivity as the screen to open after login.
 * After signIn it starts ToolbarActivity. When the extra startPackage names a package, it starts
 * that package's launcher activity.
 */
package com.velrimex.anything.m_toolbar.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.ui.main.ToolbarActivity
import com.velrimex.anything.m_toolbar.ui.main.signIn
import com.velrimex.anything.m_user.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServerRule
import server.waitFor

/** The launcher: first-run seeding and where it sends the user. */
@RunWith(RobolectricTestRunner::class)
class GuidActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls until the activity finishes, since it may decide after setup returns; only then is the
     * intent it started read.
     */
    private fun start(intent: Intent = Intent(app, GuidActivity::class.java)): Intent {
        val activity = Robolectric.buildActivity(GuidActivity::class.java, intent).setup().get()
        waitFor { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun withNoAccountItSeedsTheTwoDefaultStylesOnceAndOpensLogin() {
        // Launched twice, yet the table ends with only two configs, so the second launch seeds
        // nothing.
        repeat(2) {
            val next = start()
            assertEquals(LoginActivity::class.java.name, next.component!!.className)
            // loginUi is a JSON string whose nextClass names the screen LoginActivity goes to
            // after login.
            assertEquals(ToolbarActivity::class.java.name, JSON.parseObject(next.getStringExtra("loginUi")).getString("nextClass"))
        }
        // The seeded rows are type 0 and type 1, both with status 1.
        assertEquals(listOf(0 to 1, 1 to 1), runBlocking { BarApp.DB.configDao().getAll() }.map { it.type to it.status })
    }

    @Test
    fun aSignedInAccountOpensTheMainScreen() {
        signIn()
        assertEquals(ToolbarActivity::class.java.name, start().component!!.className)
    }

    @Test
    fun aPinnedShortcutLaunchesItsPackage() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.player")
        // Makes the package manager resolve that package's launcher intent to
        // com.example.player.Main.
        shadowOf(app.packageManager).addResolveInfoForIntent(launch, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.player"; name = "com.example.player.Main" }
        })
        val next = start(Intent(app, GuidActivity::class.java).putExtra("startPackage", "com.example.player"))
        assertEquals("com.example.player.Main", next.component!!.className)
    }
}
