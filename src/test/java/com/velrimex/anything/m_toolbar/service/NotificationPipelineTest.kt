/*
 * Runs the notification path end to end under Robolectric. BarNotifyService receives posted
 * notifications and shows the record overlay (MusicFloatUtils.recordView) and the lyric overlay
 * (LyricUtils.lyricView). The windows property reads these back from the shadow window manager.
 * The tests cover MediaStyle and custom-layout notifications, the blacklist, the accessibility
 * service's foreground package and screen state, the foreground and wake-lock settings, and the
 * choice made by NotifyUtils.getUseConfig among the configs in BarApp.DB. The singletons these
 * paths share are reset in setUp and tearDown, so one test's state does not carry into the next.
 */
package com.velrimex.anything.m_toolbar.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import api.ActivationApi
import app.media.ActionRegistry
import app.util.KvStore
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.anything.m_toolbar.utils.NotifyUtils
import com.velrimex.anything.m_toolbar.utils.SearchUtils
import com.velrimex.anything.x_common.bean.result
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.StandInServerRule
import server.waitFor
import java.time.Duration
import android.view.Display

@RunWith(RobolectricTestRunner::class)
class NotificationPipelineTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each read lists the windows added at that moment.
     */
    private val windows get() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
    /**
     * Read fresh on every use, because it is null until a notification has shown the record.
     */
    private val record get() = MusicFloatUtils.recordView
    /**
     * A solid red 8x8 bitmap, so sameAs can tell this cover apart from any other bitmap on the
     * record.
     */
    private val cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
    private val sent = mutableListOf<String>()

    @Before
    fun setUp() {
        // These statics outlive a test; setting them to null drops whatever an earlier test left
        // there.
        NotifyUtils.mediaSessionManager = null
        NotifyUtils.displayManager = null
        // Starts each test with no remembered song name.
        SearchUtils.lastSongName = ""
        MusicFloatUtils.initWindowManager(app)
        // Removing and then attaching gives this test a fresh lyric view.
        LyricUtils.removeLyric()
        LyricUtils.attachLyric(app)
        // The actions are statics; clearing them keeps callbacks from an earlier notification from
        // answering this test's taps and calls.
        ActionRegistry.apply { nextAction = null; previousAction = null; playPauseAction = null; openAction = null }
    }

    @After
    fun tearDown() {
        // Two tests set these flags, and getUseConfig's choice depends on both of them, so they
        // are reset after every test.
        BarApp.foregroundPackage = null
        BarApp.accessServiceConnected = false
    }

    /**
     * Stores the config and writes the generated id back into it, so tests can compare ids with
     * the config that getUseConfig returns.
     */
    private fun save(config: MusicConfig) = config.apply { id = runBlocking { BarApp.DB.configDao().insertAndReturnId(this@apply) } }

    /**
     * A saved portrait config with record, lyric and type overridden; in the last test, types 3, 4
     * and 5 are the configs picked for the foreground app, night mode and screen off.
     */
    private fun port(record: Boolean = true, lyric: Boolean = true, type: Int = 0) =
        MusicConfig.newPortConfig(true, false).apply { isRecord = record; isLyric = lyric; this.type = type }

    /**
     * The service is created and then told that its listener is connected, as the system would do
     * when binding it.
     */
    private fun connectListener() = Robolectric.buildService(BarNotifyService::class.java).create().get().apply { onListenerConnected() }

    /**
     * Posts n as package pkg with id 1 for the current user, and returns the StatusBarNotification
     * so a test can remove it later.
     */
    private fun post(service: BarNotifyService, pkg: String, n: Notification) =
        StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), 0).also { service.onNotificationPosted(it) }

    /**
     * A broadcast for the action; once sent, it shows up in the application's broadcastIntents,
     * where the tap test reads the actions.
     */
    private fun intent(action: String) = PendingIntent.getBroadcast(app, 0, Intent(action), PendingIntent.FLAG_IMMUTABLE)

    /**
     * Registers and logs in through ActivationApi against the rule's server, then stores the
     * returned access_token in KvStore.
     */
    private fun signIn() {
        val account = ServiceLocator.instance.create(ActivationApi::class.java)
        val credentials = mapOf("username" to "lin", "password" to "secret1")
        val user = runBlocking { account.register(credentials).result(); account.login(credentials).result()!! }
        KvStore.putString("access_token", user.getString("access_token"))
    }

    /** A player's own notification layout (cover, title and artist, a button row), as its RemoteViews inflate it. */
    private fun vivoNotification(): Notification {
        // Child order: the cover image, a box holding the title and then the artist, an empty
        // view, then a row of buttons.
        val tree = FrameLayout(app).apply {
            addView(ImageView(app).apply { setImageBitmap(cover) })
            addView(RelativeLayout(app).apply { addView(TextView(app).apply { text = "星河小站" }); addView(TextView(app).apply { text = "林夏" }) })
            addView(View(app))
            addView(LinearLayout(app).apply {
                // Five buttons; only the 2nd, 4th and 5th get click listeners, sending previous,
                // play and next.
                listOf(null, "previous", null, "play", "next").forEach { name ->
                    addView(ImageView(app).apply {
                        setImageDrawable(BitmapDrawable(resources, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
                        name?.let { setOnClickListener { intent(name).send() } }
                    })
                }
            })
        }
        return Notification.Builder(app, "player").setSmallIcon(android.R.drawable.ic_media_play).build().apply {
            // Overriding apply hands back the ready tree instead of inflating layout 0, so reading
            // the contentView gives these views.
            contentView = object : RemoteViews(app.packageName, 0) {
                override fun apply(context: Context, parent: ViewGroup?) = tree
            }
        }
    }

    @Test
    fun aPlayersMediaNotificationShowsRecordAndLyricFollowsItsSessionAndGoesAwayWithIt() {
        ShadowChoreographer.setPaused(true) // the record spins, and the clock moves, only as the test moves it
        // Signed in before posting, since handling the notification sends the lyric search checked
        // below.
        signIn()
        val config = save(port())
        val session = MediaSession(app, "player")
        val controller = MediaController(app, session.sessionToken)
        shadowOf(controller).apply {
            setPackageName("com.player")
            setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
            setMetadata(MediaMetadata.Builder().putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000).build())
        }
        // Listed as an active session for com.player, the package the notification is posted from.
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(controller)
        val n = Notification.Builder(app, "player").setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle("星河小站").setContentText("林夏").setLargeIcon(cover)
            .setStyle(Notification.MediaStyle().setMediaSession(session.sessionToken))
            .addAction(0, "上一首", intent("previous")).addAction(0, "暂停", intent("pause")).addAction(0, "下一首", intent("next"))
            .build()
        val service = connectListener()

        val sbn = post(service, "com.player", n)
        // The lyric view shows "title - artist" once the notification has been handled, so after
        // this wait the record can be checked.
        waitFor { LyricUtils.lyricView.text.toString() == "星河小站 - 林夏" }
        val params = record!!.layoutParams as WindowManager.LayoutParams
        // No app is in the foreground, so the plain portrait config is used and the record sits at
        // its recordStart and recordTop.
        assertEquals(config.recordStart to config.recordTop, params.x to params.y)
        assertTrue(record!!.coverBitmap!!.sameAs(cover))
        assertEquals("com.player", standIn.server.received.last { it.path == "lyric/search" }.params["packageName"])

        // the player jumps ahead, pauses and plays on
        fun state(state: Int, position: Long) {
            // Each state goes through the controller's callback, then the main looper runs
            // whatever the callback posted.
            shadowOf(controller).executeOnPlaybackStateChanged(PlaybackState.Builder().setState(state, position, 1f).build())
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Jumping to 13 000 ms shows the line that the server's lyrics hold at that time.
        state(PlaybackState.STATE_PLAYING, 13_000)
        assertEquals("末班车停在星河小站", LyricUtils.lyricView.text.toString())
        state(PlaybackState.STATE_PAUSED, 13_000)
        // Ten seconds in pause leave the line unchanged and pause the record's spin, so a paused
        // position does not move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(record!!.rotateAnimator!!.isPaused)
        assertEquals("末班车停在星河小站", LyricUtils.lyricView.text.toString())
        state(PlaybackState.STATE_PLAYING, 13_000)
        // Five seconds of play from 13 000 ms reach 18 000 ms and the next line, and the spin
        // resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(record!!.rotateAnimator!!.isPaused)
        assertEquals("站台的灯比月亮还暖", LyricUtils.lyricView.text.toString())

        // Removing the notification takes down both overlays, so no window is left.
        service.onNotificationRemoved(sbn)
        assertTrue(windows.isEmpty())
    }

    @Test
    fun aCustomLayoutNotificationFillsTheSlotsAndTappingTheRecordPressesPlay() {
        // Lyric off, so the record is the only overlay.
        save(port(lyric = false))
        // No MediaStyle and no session: the cover and the buttons can only come from the
        // contentView tree.
        post(connectListener(), "com.android.bbkmusic", vivoNotification())
        waitFor { record?.coverBitmap != null }
        assertTrue(record!!.coverBitmap!!.sameAs(cover))

        val view = record!!
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap on the record.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50f, 50f, 0))
        // nextAction was registered from the button row; calling it sends "next".
        ActionRegistry.nextAction!!()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly play and then next were broadcast: the tap used the play slot, and previous was
        // never sent.
        assertEquals(listOf("play", "next"), shadowOf(app as android.app.Application).broadcastIntents.map { it.action })
    }

    @Test
    fun aBlacklistedPackageIsIgnored() {
        save(port(lyric = false))
        // The blacklist is a JSON array of package names kept in KvStore.
        KvStore.putString("blackList", """["com.android.bbkmusic"]""")
        post(connectListener(), "com.android.bbkmusic", vivoNotification())
        // With nothing to wait for, the main looper runs for a full second, sleeping between
        // passes, so any overlay would have had time to appear.
        val until = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(windows.isEmpty())
        // Only the whole name is blocked, not a name that it is part of.
        KvStore.putString("blackList", """["com.android.bbkmusic.lite"]""")
        // A new listener posts the same notification, which is now shown.
        post(connectListener(), "com.android.bbkmusic", vivoNotification())
        waitFor { record?.coverBitmap != null }
    }

    @Test
    fun theAccessibilityServicePicksTheForegroundAppsConfigAndHidesBothWhileTheScreenIsOff() {
        save(port(lyric = false))
        // The foreground app's own config, type 3 for com.game, with a position of its own (77,
        // 333).
        val own = save(port(lyric = false, type = 3).apply { packageName = "com.game"; recordStart = 77; recordTop = 333 })
        KvStore.putBoolean("hideScreen", true)
        val controller = Robolectric.buildService(BarAccessService::class.java).create()
        val access = controller.get()
        // onServiceConnected is not public, so it is called through reflection, as the system
        // would call it.
        BarAccessService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(access)
        shadowOf(access).setRootInActiveWindow(AccessibilityNodeInfo.obtain().apply { packageName = "com.game" })
        // A windows-changed event makes the service read the active window's package into
        // BarApp.foregroundPackage.
        access.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED))
        assertEquals("com.game", BarApp.foregroundPackage)

        post(connectListener(), "com.android.bbkmusic", vivoNotification())
        waitFor { record?.coverBitmap != null }
        val params = record!!.layoutParams as WindowManager.LayoutParams
        // The record takes com.game's own config, not the first portrait one.
        assertEquals(own.recordStart to own.recordTop, params.x to params.y)
        // With the accessibility service connected, the overlay uses the accessibility-overlay
        // window type.
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params.type)

        // With hideScreen on, screen off hides both overlays, and USER_PRESENT shows them again.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE to View.INVISIBLE, record!!.visibility to LyricUtils.lyricView.visibility)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE to View.VISIBLE, record!!.visibility to LyricUtils.lyricView.visibility)
        controller.destroy()
    }

    @Test
    fun theForegroundOptionAndTheWakeLockFollowTheirSettings() {
        val controller = Robolectric.buildService(BarNotifyService::class.java).create()
        val service = controller.get()
        assertNull(ShadowPowerManager.getLatestWakeLock())
        assertNull(shadowOf(service).lastForegroundNotification)

        // The settings are read on each start command: with both on, the service goes to the
        // foreground with id 0x1234 and holds a wake lock.
        KvStore.putBoolean("isForeground", true)
        KvStore.putBoolean("wakeUp", true)
        controller.startCommand(0, 1)
        assertEquals(0x1234, shadowOf(service).lastForegroundNotificationId)
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)

        KvStore.putBoolean("isForeground", false)
        KvStore.putBoolean("wakeUp", false)
        // A second start with both settings off stops the foreground and releases the same lock.
        controller.startCommand(0, 2)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertFalse(lock.isHeld)
    }

    @Test
    fun theConfigInUseFollowsScreenAppOrientationAndNightMode() {
        val portrait = save(port())
        val land = save(MusicConfig.newLandConfig(true, false))
        val night = save(port(type = 4))
        val screenOff = save(port(type = 5))
        val own = save(port(type = 3).apply { packageName = "com.game" })
        // Asks getUseConfig directly and returns only the id of the config it picks.
        fun used() = runBlocking { NotifyUtils.getUseConfig() }?.id

        assertEquals(portrait.id, used())
        // Night mode puts the type-4 config ahead of the plain one.
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals(night.id, used())
        // Qualifiers add up, so this is night and landscape, and the landscape config wins over
        // night.
        RuntimeEnvironment.setQualifiers("+land")
        assertEquals(land.id, used())
        // The foreground app's own config wins over landscape.
        BarApp.foregroundPackage = "com.game"
        assertEquals(own.id, used())

        // the screen is off: only with the accessibility service, and not while "hideScreen" hides all
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF)
        // The screen is off but the accessibility service is not connected, so the app's config
        // stays.
        assertEquals(own.id, used())
        BarApp.accessServiceConnected = true
        // With the service connected, the type-5 screen-off config is used.
        assertEquals(screenOff.id, used())
        KvStore.putBoolean("hideScreen", true)
        // hideScreen turns the screen-off config back off.
        assertEquals(own.id, used())

        // landscape without a landscape config shows nothing rather than the portrait one
        BarApp.foregroundPackage = null
        runBlocking { BarApp.DB.configDao().deleteById(land.id!!) }
        assertNull(runBlocking { NotifyUtils.getUseConfig() })
    }
}
