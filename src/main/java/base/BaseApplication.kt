package base

import android.app.Application
import app.util.AppContextHolder
import com.tencent.mmkv.MMKV

/** The application base: makes the app context available and opens the key-value store. */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This runs before MMKV and before any subclass code that follows super.onCreate.
        AppContextHolder.init(this)
        MMKV.initialize(this)
    }
}
