package app.media

import android.util.Log

/** Logs this text as an error line. */
fun String.e() {
    // Every message uses the fixed tag "toolbar", so logs can be filtered by that tag.
    Log.e("toolbar", this)
}
