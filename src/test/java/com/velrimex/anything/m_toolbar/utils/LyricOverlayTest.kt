/*
 * Robolectric tests of the LyricUtils overlay: attachLyric adds one lyric view to the window
 * manager, and showLyric places and configures it from a MusicConfig. loadLyrics with a start time
 * makes the view switch lines as fake main-looper time passes. Pause, resume, seek, conceal and
 * remove are checked in sequence on that one view. A second test checks which text animator each
 * lyricAnimation value sets up.
 */
package com.velrimex.anything.m_toolbar.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import app.text.effect.CharFadeAnimator
import app.text.effect.PathTextAnimator
import app.text.effect.SvgPathTextAnimator
import app.text.effect.TypewriterAnimator
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LyricOverlayTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The views the shadow window manager currently holds, read fresh on every access.
     */
    private val windows get() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views

    @Before
    fun attach() {
        // removeLyric first drops any overlay left from an earlier test, so windows holds only the
        // one attached here.
        LyricUtils.removeLyric()
        LyricUtils.attachLyric(app)
    }

    @Test
    fun lyricIsPlacedByTheConfigAndFollowsTheSong() {
        val config = MusicConfig.newPortConfig(true, false).apply { lyricTop = 12; lyricStart = 215 }
        LyricUtils.showLyric(config = config)
        LyricUtils.loadLyrics(System.currentTimeMillis(), listOf(LyricInfo(0, "第一行"), LyricInfo(5000, "第二行"), LyricInfo(9000, "第三行")))

        val view = windows.single()
        val params = view.layoutParams as WindowManager.LayoutParams
        // lyricStart 215 becomes x and lyricTop 12 becomes y; width 700 and height 50 are not set
        // by the test.
        assertEquals(listOf(215, 12, 700, 50), listOf(params.x, params.y, params.width, params.height))
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)
        assertEquals("第一行", LyricUtils.lyricView.text.toString())

        // Lines start at 0, 5000 and 9000 ms; 5100 ms in, the second line is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))
        assertEquals("第二行", LyricUtils.lyricView.text.toString())

        // paused: the line holds; playing again goes on from the same place
        LyricUtils.pauseLyric(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("第二行", LyricUtils.lyricView.text.toString())
        LyricUtils.pauseLyric(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        // Paused time is not counted: 5100 + 4000 = 9100 ms of song time passes 9000, so the third
        // line shows.
        assertEquals("第三行", LyricUtils.lyricView.text.toString())

        // a seek shows that position's line at once
        LyricUtils.lyricView.updateTime(1000, true)
        // 1000 ms falls between 0 and 5000, so the first line returns.
        assertEquals("第一行", LyricUtils.lyricView.text.toString())

        LyricUtils.concealLyric()
        assertEquals(View.INVISIBLE, view.visibility)
        // Concealing keeps the view attached and only hides it.
        assertTrue(LyricUtils.lyricAttached.get() && !LyricUtils.state.isShow)
        LyricUtils.revealLyric()
        LyricUtils.removeLyric()
        // removeLyric takes the view out of the window manager.
        assertTrue(windows.isEmpty())
    }

    @Test
    fun eachAnimationRunsItsAnimatorOnALineChange() {
        val path = """{"duration":800,"pointList":[{"x":0,"y":30},{"x":300,"y":10},{"x":600,"y":30}]}"""
        // Animations 1 and 2 get no extra and 7 gets a three-point path JSON; 8 is given malformed
        // JSON yet is still expected to get SvgPathTextAnimator.
        val cases = listOf(
            Triple(1, null, TypewriterAnimator::class), Triple(2, null, CharFadeAnimator::class),
            Triple(7, path, PathTextAnimator::class), Triple(8, "{not json", SvgPathTextAnimator::class)
        )
        for ((animation, extra, kind) in cases) {
            val config = MusicConfig.newPortConfig(true, false).apply { lyricAnimation = animation; animationExtra = extra }
            LyricUtils.showLyric(config = config)
            // longer than 100 characters, and drawn mid-animation
            LyricUtils.showTip("歌".repeat(120))
            // showTip leaves a started animator right away, before any looper time passes.
            val animator = LyricUtils.lyricView.animator!!
            assertEquals(kind, animator::class)
            assertTrue(animator.started)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Drawing into a 700 by 50 bitmap 200 ms in must not throw for any of the four
            // animators.
            LyricUtils.lyricView.draw(Canvas(Bitmap.createBitmap(700, 50, Bitmap.Config.ARGB_8888)))
        }
    }
}
