/*
 * Static wrappers over android.util.Log's debug and warning levels, callable from Java.
 */
package app.util

import android.util.Log

/** Debug logging. */
object LogUtil {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
