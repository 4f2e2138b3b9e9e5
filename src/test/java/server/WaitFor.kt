package server

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the requests (OkHttp threads) and the main looper's delayed work run until [done]. */
fun waitFor(compose: ComposeTestRule? = null, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        // A done condition still false after 30 s fails the caller.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        // The sleep lets OkHttp threads answer; idleFor runs main-looper work due within 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    compose?.waitForIdle()
}
