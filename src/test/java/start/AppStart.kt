/*
 * Runs the app's launch path in one test process. It uses its own StandInServer and, optionally, a
 * real login whose answer is written into KvStore. It finds the launcher activity through the
 * package manager and follows each activity it hands over to. At the end it draws the decor view
 * and dumps its texts. The main looper is idled by hand after each setup, so that posted work and
 * answered requests reach the screen before it is drawn.
 */
package start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import api.ActivationApi
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_user.bean.User
import com.velrimex.anything.x_common.bean.result
import kotlinx.coroutines.runBlocking
import network.ServiceLocator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.io.File

/**
 * The start command (README): boots the app under Robolectric with the server stand-in on a
 * loopback port, starts the manifest's launcher activity, follows the screen it opens, saves a
 * screenshot to target/screens/start.png and prints the texts on the screen. startSignedIn first
 * signs the stand-in's demo account in, so the launcher opens the main screen (its screenshot:
 * target/screens/start-signed-in.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() = start(false)

    @Test
    fun startSignedIn() = start(true)

    private fun start(signIn: Boolean) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("[start] application ${app.javaClass.name} started")
        val server = StandInServer().start()
        KvStore.putString("base_url", server.baseUrl)
        println("[start] server stand-in at ${server.baseUrl}")
        if (signIn) {
            val data = runBlocking {
                ServiceLocator.instance.create(ActivationApi::class.java).login(mapOf("username" to "demo", "password" to "demo1234")).result()!!
            }
            // Writes the login answer into KvStore as access_token, expired_time and a User JSON
            // under userInfo. expired_time is encoded on the MMKV instance directly, so it is
            // stored as a long.
            KvStore.putString("access_token", data.getString("access_token"))
            KvStore.mmkv!!.encode("expired_time", data.getLong("expired_time"))
            KvStore.putString("userInfo", JSON.toJSONString(User(data.getIntValue("userId"), data.getString("username"), data.getString("account"))))
            println("[start] signed in as demo")
        }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Only the first matching activity is started when the manifest declares several
        // launchers.
        val info = app.packageManager.queryIntentActivities(launcher, 0).firstOrNull()
        if (info == null) {
            println("[start] no launcher activity is declared in the manifest yet")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.activityInfo.name) as Class<android.app.Activity>
        // setClassName turns the launcher intent into an explicit one for the found class, and
        // setup brings the activity up to resumed and visible.
        var controller: ActivityController<out android.app.Activity> = Robolectric.buildActivity(cls, launcher.setClassName(app, cls.name)).setup()
        // Five rounds of idling with 100 ms sleeps, about half a second, let posted work and
        // background replies land before the activity is checked.
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        // A launcher that routes elsewhere has called finish. nextStartedActivity takes the intent
        // it started, and null ends the chain, keeping the finishing screen.
        while (controller.get().isFinishing) {
            // the launcher routes to another screen and finishes: follow it
            val next = shadowOf(app).nextStartedActivity ?: break
            println("[start] ${controller.get().javaClass.name} opens ${next.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            controller = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup()
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        }
        val root = controller.get().window.decorView
        // Bitmap.createBitmap rejects a zero width or height, so a decor view that was never laid
        // out still gives a 1×1 image.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screens").mkdirs()
        val shot = if (signIn) "target/screens/start-signed-in.png" else "target/screens/start.png"
        File(shot).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] ${controller.get().javaClass.name} shows, screenshot in $shot")
        texts(root).forEach { println("[start] text: $it") }
    }

    private fun texts(view: View): List<String> = when {
        // A Compose host is itself a ViewGroup, so this branch must come first. Its text lives in
        // the merged semantics tree, where each node's Text is a list of strings, not in child
        // TextViews.
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
