package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import app.BaseApp

object ToastUtils {

    /**
     * Holds the last toast so a new one cancels it instead of queueing behind it.
     */
    private var toast: Toast? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun showLongToastRes(@StringRes resId: Int) {
        showToast(BaseApp.getContext(), BaseApp.getContext().resources.getString(resId), true)
    }

    fun showShortToastRes(@StringRes resId: Int) {
        showToast(BaseApp.getContext(), BaseApp.getContext().resources.getString(resId), false)
    }

    private fun showToast(context: Context, text: String, isLong: Boolean) {
        val showRunnable = Runnable {
            toast?.cancel()
            toast = Toast.makeText(context, text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            toast?.show()
        }

        // Toasts must be created on the main thread; calls from other threads are posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRunnable.run()
        } else {
            mainHandler.post(showRunnable)
        }
    }

    fun String.showShortToast() {
        showToast(BaseApp.getContext(), this, false)
    }

    fun String.showLongToast() {
        showToast(BaseApp.getContext(), this, true)
    }
}
