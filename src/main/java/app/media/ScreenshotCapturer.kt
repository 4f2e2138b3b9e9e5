/*
 * Reads the colour of the screen's top-left pixel from an accessibility screenshot and sets the
 * lyric text to black or white to contrast with it. captureScreen runs at most once per 1200 ms
 * and does nothing while accessService is null. The screenshot callback runs on the pool executor.
 * It copies the hardware buffer to a readable bitmap, reads one pixel, frees both bitmaps and the
 * buffer, then posts the recolouring to the main handler.
 */
package app.media

import android.accessibilityservice.AccessibilityService
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.view.Display
import app.util.AppContextHolder
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// 截全屏取左上角像素的颜色，按其亮度把歌词文字切成黑或白。
// takeScreenshot 需要 API 30+。
object ScreenshotCapturer {

    /**
     * Epoch milliseconds of the last accepted call; set before the request, so failed or pending
     * captures still count toward the throttle.
     */
    var lastCaptureTime = 0L
    /**
     * Must be assigned before captureScreen; while null, no screenshot is requested.
     */
    var accessService: AccessibilityService? = null

    /**
     * No core threads, no thread limit and a SynchronousQueue: each task takes an idle or new
     * thread, and idle threads end after 60 seconds.
     */
    val executor = ThreadPoolExecutor(
        0,
        Integer.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue()
    )

    fun captureScreen() {
        try {
            // A call 800 ms after the last accepted one returns at once; a call 1300 ms after it
            // proceeds.
            if (System.currentTimeMillis() - lastCaptureTime < 1200) return
            lastCaptureTime = System.currentTimeMillis()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                "takeScreenshot".e()
                accessService?.takeScreenshot(
                    Display.DEFAULT_DISPLAY,
                    executor,
                    object : AccessibilityService.TakeScreenshotCallback {
                        override fun onSuccess(screenshot: AccessibilityService.ScreenshotResult) {
                            "onSuccess ${Thread.currentThread().name}".e()
                            try {
                                val bitmap = Bitmap.wrapHardwareBuffer(
                                    screenshot.hardwareBuffer,
                                    screenshot.colorSpace
                                )
                                // 硬件位图取像素点要先拷成软件位图。
                                val softBitmap = bitmap?.copy(Bitmap.Config.RGBA_F16, true)
                                val pixel = softBitmap?.getColor(0, 0)
                                bitmap?.recycle()
                                softBitmap?.recycle()
                                screenshot.hardwareBuffer.close()
                                // Luminance above 0.5 counts as a light background, which turns
                                // the lyric text black; otherwise it turns white. The callback runs
                                // on a pool thread, so the view is recoloured on the main thread.
                                pixel?.let { AppContextHolder.handler.post { recolorLyricText(it.luminance() > 0.5) } }
                                "color ${pixel?.toArgb()}".e()
                            } catch (e: Exception) {
                                "Exception ${e.message}".e()
                            }
                        }

                        override fun onFailure(errorCode: Int) {
                            "onFailure errorCode$errorCode".e()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message.toString().e()
        }
    }

    private fun recolorLyricText(darkText: Boolean) {
        LyricUtils.lyricView.run {
            // A chameleon value at or below zero leaves the colour unchanged, and the colour is
            // set only when it differs from the current one.
            if (style.chameleon <= 0) return
            if (darkText) {
                if (currentTextColor != Color.BLACK) {
                    setTextColor(Color.BLACK)
                }
            } else {
                if (currentTextColor != Color.WHITE) {
                    setTextColor(Color.WHITE)
                }
            }
        }
    }
}
