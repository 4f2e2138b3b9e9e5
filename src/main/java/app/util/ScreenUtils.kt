/*
 * Reads screen size and orientation through the window manager of the AppContextHolder context,
 * and converts dp to pixels. On API 30 and later it uses the maximum window metrics; below that it
 * uses the real display size. Without a WindowManager, dimensions are 0 and isLandscape relies on
 * the configuration alone.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

object ScreenUtils {

    // Shorter screen side when useMin is true, otherwise the longer one
    fun getScreenDimension(useMin: Boolean): Int {
        val wm = AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            ?: return 0

        // Only the two sides are compared: for a 1080 by 2400 display, useMin gives 1080 and
        // otherwise 2400, in either orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return wm.maximumWindowMetrics.run {
                if (useMin) {
                    bounds.width().coerceAtMost(bounds.height())
                } else {
                    bounds.width().coerceAtLeast(bounds.height())
                }
            }
        }

        return Point().apply {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(this)
        }.let {
            if (useMin) {
                it.x.coerceAtMost(it.y)
            } else {
                it.x.coerceAtLeast(it.y)
            }
        }
    }

    // Shorter screen side when useMax is false, otherwise the longer one
    fun getScreenDimensionOriented(useMax: Boolean): Int {
        val wm = AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            ?: return 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return wm.maximumWindowMetrics.run {
                if (!useMax) {
                    bounds.width().coerceAtMost(bounds.height())
                } else {
                    // height.coerceAtLeast(width) is simply the larger side, so this returns the
                    // same values as getScreenDimension.
                    bounds.height().coerceAtLeast(bounds.width())
                }
            }
        }

        return Point().apply {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(this)
        }.let {
            if (!useMax) {
                it.x.coerceAtMost(it.y)
            } else {
                it.y.coerceAtLeast(it.x)
            }
        }
    }

    fun isLandscape(): Boolean {
        // The configuration is checked first, and raw sizes are compared only when it does not
        // report landscape.
        if (Configuration.ORIENTATION_LANDSCAPE == AppContextHolder.resources.configuration.orientation) {
            LogUtil.d("isLand", "orientation isLand")
            return true
        }

        val wm = AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

        val isLand = if (wm == null) {
            false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The comparison is strict, so a square display counts as not landscape.
            wm.maximumWindowMetrics.run { bounds.height() < bounds.width() }
        } else {
            Point().run {
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealSize(this)
                y < x
            }
        }
        LogUtil.d("isLand", "isLand $isLand")
        return isLand
    }

    /**
     * Uses the system density rather than the app's resources. Adding 0.5 rounds positive values
     * to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    fun dp2px(dpValue: Int) = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
