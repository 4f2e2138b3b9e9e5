/*
 * Drives the floating record overlay under Robolectric. Each test shows the overlay through
 * MusicFloatUtils, reads the attached window from the shadow window manager, and sends synthetic
 * touches straight to the RecordView. init runs before every test: it gives MusicFloatUtils the
 * application's window manager and resets the lyric overlay, so the first assertions can expect
 * exactly the windows the test opens. JUnit builds a new instance per test, so config is fresh
 * each time. It places the record at (30, 400) with rotate speed 41, and the drag test later
 * writes the new position into it.
 */
package com.velrimex.anything.m_toolbar.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import app.media.ActionRegistry
import app.media.NotificationCleaner
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.widgets.RecordView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class RecordOverlayTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter rather than a stored list, so every read reflects the views attached at that
     * moment, including removals made during the test.
     */
    private val windows get() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
    private val config = MusicConfig.newPortConfig(true, false).apply { recordStart = 30; recordTop = 400; rotateSpeed = 41 }

    @Before
    fun init() {
        MusicFloatUtils.initWindowManager(app)
        LyricUtils.removeLyric()
        LyricUtils.attachLyric(app)
    }

    /**
     * Builds a one-pointer event with downTime 0 and the current uptime as eventTime, then
     * dispatches it directly to the view without going through the window; the result is the
     * view's handled flag.
     */
    private fun touch(view: RecordView, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun recordShowsTheCoverSpinsPausesAndAnswersGestures() {
        val cover = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)
        MusicFloatUtils.showMusicView(config = config)
        MusicFloatUtils.setRecordBitmap(cover)

        // single() also checks that showMusicView attached exactly one window and that it is the
        // RecordView.
        val view = windows.single() as RecordView
        val params = view.layoutParams as WindowManager.LayoutParams
        // The layout params carry the config's recordStart and recordTop unchanged as x and y.
        assertEquals(30 to 400, params.x to params.y)
        assertSame(cover, view.coverBitmap)
        // The !! fails the test at once if showing the view created no rotation animator.
        val spin = view.rotateAnimator!!
        assertTrue(spin.isRunning)
        // Speed 41 gives 51 - 41 = 10 s per turn, which is 10_000 ms.
        assertEquals(10_000L, spin.duration) // (51 - speed) s per turn

        // The argument is the playing state, not a paused flag: false pauses the spin and true
        // resumes it, as the two checks show.
        MusicFloatUtils.setAnimationPaused(false)
        assertTrue(spin.isPaused)
        MusicFloatUtils.setAnimationPaused(true)
        assertFalse(spin.isPaused)

        // tap = play/pause; a right swipe opens the player
        val calls = mutableListOf<String>()
        // The callbacks are passed in the order next, previous, play, open, and each records its
        // own name, so the list shows which gesture fired which action and in what order.
        ActionRegistry.setActions({ calls += "next" }, { calls += "previous" }, { calls += "play" }, { calls += "open" })
        // A down and an up at the same point with no move between them counts as a tap.
        touch(view, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(view, MotionEvent.ACTION_UP, 100f, 100f)
        // The following move goes 300 px to the right (x 100 to 400) with y unchanged, which
        // counts as the right swipe.
        touch(view, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(view, MotionEvent.ACTION_MOVE, 400f, 100f)
        touch(view, MotionEvent.ACTION_UP, 400f, 100f)
        assertEquals(listOf("play", "open"), calls)

        // a left swipe takes the record away
        touch(view, MotionEvent.ACTION_DOWN, 300f, 100f)
        // There is no ACTION_UP here: the 200 px leftward move alone detaches the window and
        // clears viewAttached.
        touch(view, MotionEvent.ACTION_MOVE, 100f, 100f)
        assertTrue(windows.isEmpty() && !MusicFloatUtils.viewAttached.get())
    }

    @Test
    fun aLongPressThenDragMovesTheRecordAndStoresTheNewPlace() {
        // Inserting the config first gives it a database id, so the stored position can be read
        // back by getById below; runBlocking is needed because the DAO call suspends.
        config.id = runBlocking { BarApp.DB.configDao().insertAndReturnId(config) }
        MusicFloatUtils.showMusicView(config = config)
        val view = windows.single() as RecordView

        touch(view, MotionEvent.ACTION_DOWN, 100f, 100f)
        // The 650 ms real-time pause before any move is the long press; the first move at the same
        // point then starts the drag.
        Thread.sleep(650)
        touch(view, MotionEvent.ACTION_MOVE, 100f, 100f)
        // Moving by (+20, +200) from (30, 400) gives (50, 600); the snap then moves x to the left
        // edge (0) while y stays 600.
        touch(view, MotionEvent.ACTION_MOVE, 120f, 300f)
        touch(view, MotionEvent.ACTION_UP, 120f, 300f)

        // auto padding snaps it to the nearer (left) edge
        assertEquals(0 to 600, config.recordStart to config.recordTop)
        // A lambda, so each call reads the row afresh from the database.
        val stored = { BarApp.DB.configDao().getById(config.id!!)!!.recordTop }
        val until = System.currentTimeMillis() + 5000
        // The stored value can lag behind the in-memory config, so this polls every 20 ms for up
        // to 5 s; if the deadline passes, the assertion reports the last value read.
        while (stored() != 600 && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals(600, stored())
    }

    @Test
    fun theNotificationGoingAwayClearsBothOverlaysAndTheLastSong() {
        MusicFloatUtils.showMusicView(config = config)
        LyricUtils.showLyric(config = config)
        SearchUtils.lastSongName = "晚风"
        // Both overlays are open at this point, one window each.
        assertEquals(2, windows.size)

        // Clearing the notification state must remove both windows and reset lastSongName, as the
        // two checks that follow require.
        NotificationCleaner.clearState()

        assertTrue(windows.isEmpty())
        assertEquals("", SearchUtils.lastSongName)
    }
}
