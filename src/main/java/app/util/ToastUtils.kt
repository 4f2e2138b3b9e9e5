/*
 * Shows toasts from any thread by running the display step on the main looper, either inline or
 * posted through a Handler. Because a single Toast reference is shared, each new toast cancels the
 * one still showing.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {

    /**
     * This is only read and written inside the runnable, which always executes on the main thread.
     */
    private var toast: Toast? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showLongToastRes(@StringRes resId: Int) {
        // The string is resolved on the calling thread, before any posting to the main thread.
        showToast(AppContextHolder.context, AppContextHolder.context.resources.getString(resId), true)
    }

    @JvmStatic
    fun showShortToastRes(@StringRes resId: Int) {
        showToast(AppContextHolder.context, AppContextHolder.context.resources.getString(resId), false)
    }

    private fun showToast(context: Context, text: String, isLong: Boolean) {
        val showRunnable = Runnable {
            toast?.cancel()
            toast = Toast.makeText(context, text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            toast?.show()
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRunnable.run()
        } else {
            mainHandler.post(showRunnable)
        }
    }

    @JvmStatic
    fun showShortToast(text: String) {
        showToast(AppContextHolder.context, text, false)
    }

    @JvmStatic
    fun showLongToast(text: String) {
        showToast(AppContextHolder.context, text, true)
    }
}
