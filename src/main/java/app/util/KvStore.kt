/*
 * Wraps the default MMKV instance, fetched once when the object is first used, so MMKV must be
 * initialized before then. With a null instance, reads return null, getBoolean returns false
 * whatever the default, and writes do nothing.
 */
package app.util

import com.tencent.mmkv.MMKV

object KvStore {
    val mmkv = MMKV.defaultMMKV()

    fun getString(key: String?): String? {
        return mmkv?.decodeString(key)
    }

    fun getStringWithDefault(key: String?, defValue: String?): String? {
        return mmkv?.decodeString(key, defValue)
    }

    @JvmStatic
    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return mmkv?.decodeBool(key, defValue) ?: false
    }
    @JvmStatic
    fun putString(key: String, value: String?) {
        mmkv?.encode(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    fun remove(key: String?) {
        if (mmkv?.contains(key) == true) {
            mmkv.remove(key)
        }
    }
}
