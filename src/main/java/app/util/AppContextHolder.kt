package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes

/** Holds the application context, set by base.BaseApplication when the app starts. */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    @JvmStatic
    lateinit var context: Context
        /**
         * Only init sets this. Reading it before BaseApplication.onCreate throws
         * UninitializedPropertyAccessException.
         */
        private set

    @JvmStatic
    val resources: Resources
        get() = context.resources

    /** A handler on the main thread. */
    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun init(context: Context) {
        // The application context is kept so that no Activity is held. The given context is used
        // only when that is null.
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
