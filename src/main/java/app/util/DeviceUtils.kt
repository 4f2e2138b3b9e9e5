/*
 * Gathers device identifiers and build information through static functions on a companion object,
 * using the application context from AppContextHolder. MAC lookup runs through queryMacAddress,
 * which tries the wlan0 interface, then the interface holding the first IPv4 address, then
 * WifiManager. If that yields nothing, getMacAddress can toggle Wi-Fi and retry once. The
 * persistent device ID is read from KvStore under the key "uuid"; when it is absent, a new one is
 * derived from the Android ID or a random UUID, written back to KvStore and cached in uuidCache.
 * The cache is filled under a class lock, so concurrent first callers share one value.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.RequiresPermission
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.UUID

class DeviceUtils {

    /**
     * Any attempt to construct the class throws, so all use goes through the companion object.
     */
    init {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    companion object {

        @SuppressLint("HardwareIds")
        fun getAndroidId(): String {
            val androidId: String? = Settings.Secure.getString(
                AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID
            )
            // That one specific value and a null lookup both become an empty string, which callers
            // treat as no Android ID.
            return if ("9774d56d682e549c" == androidId) "" else androidId ?: ""
        }

        @RequiresPermission(
            allOf = [Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_WIFI_STATE]
        )
        fun getMacAddress(): String {
            var macAddress = queryMacAddress(null)
            // An empty result means every source failed or was rejected. When Wi-Fi is off or
            // there is no WifiManager, Wi-Fi is switched on, then off again, and the lookup
            // repeats once. With Wi-Fi already on, the empty string is returned as is.
            if ("" == macAddress) {
                val wifiManager =
                    AppContextHolder.context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                return if (null == wifiManager || !wifiManager.isWifiEnabled) {
                    // When wifiManager is null, both toggleWifi calls return without acting, so
                    // this reduces to a plain second query.
                    toggleWifi(true)
                    toggleWifi(false)
                    queryMacAddress(null)
                } else {
                    macAddress
                }
            }
            return macAddress
        }

        @RequiresPermission(allOf = [Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET])
        fun queryMacAddress(
            invalidMacs: Array<String>? = null,
        ): String {
            // This is the value every failed source returns; isValidMac rejects it under its
            // default rule.
            val mac = "02:00:00:00:00:00"
            var macAddress = getWlanMacAddress()
            if (isValidMac(macAddress, invalidMacs)) return macAddress

            macAddress = try {
                val ipAddr = getIPAddress(true)
                if (ipAddr != null) {
                    val network = NetworkInterface.getByInetAddress(ipAddr)
                    if (null != network) {
                        val bytes: ByteArray? = network.hardwareAddress
                        if (null != bytes && bytes.isNotEmpty()) {
                            val sb = StringBuilder()
                            for (b: Byte in bytes) {
                                // "%02x" prints a signed Byte as two unsigned hex digits, so bytes
                                // 0x0A and -1 become "0a:ff:", and the substring drops the
                                // trailing colon to give "0a:ff".
                                sb.append(String.format("%02x:", b))
                            }
                            sb.substring(0, sb.length - 1)
                        } else {
                            mac
                        }
                    } else {
                        mac
                    }
                } else {
                    mac
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mac
            }
            if (isValidMac(macAddress, invalidMacs)) return macAddress

            macAddress = try {
                val wifiManager =
                    AppContextHolder.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as (WifiManager?)
                if (null != wifiManager) {
                    val wi = wifiManager.connectionInfo
                    // A null connectionInfo or a null macAddress on it falls back to the sentinel.
                    wi?.macAddress ?: mac
                } else {
                    mac
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mac
            }
            if (isValidMac(macAddress, invalidMacs)) return macAddress

            // A value that failed a caller-supplied list is retested under the default rule, so
            // anything other than the sentinel is still returned.
            if (isValidMac(macAddress, null)) return macAddress

            return ""
        }

        /**
         * With a non-empty invalidMacs list, only the listed values are rejected and the sentinel
         * is not checked. With a null or empty list, only the sentinel is rejected. For example,
         * the list ["aa:bb"] accepts "02:00:00:00:00:00".
         */
        private fun isValidMac(mac: String, invalidMacs: Array<String>?): Boolean {
            if (invalidMacs != null && invalidMacs.isNotEmpty()) {
                for (m in invalidMacs) {
                    if (mac == m) {
                        return false
                    }
                }
                return true
            }
            return "02:00:00:00:00:00" != mac
        }

        /**
         * Returns the first non-loopback address of the wanted family, taken in enumeration order
         * from interfaces that are up. An address counts as IPv4 when its text has no colon. For
         * IPv6, the zone suffix after '%' is cut and the rest is uppercased, so "fe80::1%wlan0"
         * becomes FE80::1, parsed from the literal. A SocketException yields null.
         */
        fun getIPAddress(useIPv4: Boolean): InetAddress? {
            try {
                val nis = NetworkInterface.getNetworkInterfaces()
                var inetAddresses: Enumeration<InetAddress>
                while (nis.hasMoreElements()) {
                    val ni = nis.nextElement()
                    if (!ni.isUp) continue
                    inetAddresses = ni.inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        val inetAddress = inetAddresses.nextElement()
                        if (!inetAddress.isLoopbackAddress) {
                            val hostAddress = inetAddress.hostAddress
                            val isIPv4 = hostAddress.indexOf(':') < 0
                            if (useIPv4) {
                                if (isIPv4) return inetAddress
                            } else {
                                if (!isIPv4) {
                                    val index = hostAddress.indexOf('%')
                                    return if (index < 0) inetAddress else InetAddress.getByName(
                                        hostAddress.substring(
                                            0,
                                            index
                                        ).uppercase()
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            return null
        }

        private fun getWlanMacAddress(): String {
            try {
                val enumeration = NetworkInterface.getNetworkInterfaces()
                while (enumeration.hasMoreElements()) {
                    val ne = enumeration.nextElement()
                    // Only an interface named wlan0, in any letter case, is read; its non-empty
                    // hardware address is formatted the same way as in queryMacAddress.
                    if (null != ne && ne.name.equals("wlan0", ignoreCase = true)) {
                        val macAddress = ne.hardwareAddress
                        if (null != macAddress && macAddress.isNotEmpty()) {
                            val stringBuilder = StringBuilder()
                            for (b in macAddress.indices) {
                                stringBuilder.append(String.format("%02x:", macAddress[b]))
                            }
                            return stringBuilder.substring(0, stringBuilder.length - 1)
                        }
                    }
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
            // Reached when no wlan0 address exists or enumeration throws, so the caller's
            // isValidMac check rejects it.
            return "02:00:00:00:00:00"
        }

        fun getManufacturer(): String {
            val vendor = Build.MANUFACTURER
            // Never empty because it falls back to "unknown", so BrandDetector's empty-string
            // branch is not reached through this function.
            return if (null != vendor && vendor.isNotEmpty()) vendor else "unknown"
        }

        fun getModel(): String {
            // The pattern removes all whitespace, so "Pixel 7 Pro" becomes "Pixel7Pro"; a null or
            // blank model gives "unknown".
            val model = Build.MODEL?.trim()?.replace("\\s*".toRegex(), "") ?: ""
            return model.ifEmpty { "unknown" }
        }

        /**
         * Volatile so that the unlocked first check sees a value written by another thread inside
         * the lock.
         */
        @Volatile
        private var uuidCache: String? = null

        @SuppressLint("MissingPermission", "HardwareIds")
        fun getUniqueDeviceId(): String? {
            if (null == uuidCache) {
                synchronized(DeviceUtils::class.java) {
                    if (null == uuidCache) {
                        val uuid: String? = KvStore.getStringWithDefault("uuid", "")
                        // A stored non-empty ID is cached and returned. An empty or missing one
                        // triggers buildUniqueId, which both caches and persists a new ID. Either
                        // return inside the lock ends the call before the final read.
                        return uuid?.takeIf { it.isNotEmpty() }?.also {
                            uuidCache = it
                        } ?: run {
                            buildUniqueId("")
                        }
                    }
                }
            }
            return uuidCache
        }

        /**
         * With the empty prefix passed by getUniqueDeviceId, the first character records the
         * source: "2" for an ID derived from the Android ID and "9" for a random one. Any
         * exception while reading the Android ID falls through to the random path.
         */
        private fun buildUniqueId(prefix: String): String? {
            "".apply {
                try {
                    val deviceId = getAndroidId()
                    if (!TextUtils.isEmpty(deviceId)) {
                        return generateAndSaveUuid(prefix + "2", deviceId)
                    }
                } catch (e: Exception) {
                }
            }
            return generateAndSaveUuid(prefix + "9", "")
        }

        private fun generateAndSaveUuid(prefix: String, seed: String?): String? {
            // An empty seed gives a random UUID. Otherwise nameUUIDFromBytes returns the same UUID
            // for the same seed, so one Android ID always maps to one ID. Dashes are removed,
            // leaving 32 hex digits, so "2" plus those digits gives 33 characters.
            uuidCache = if (seed == "") {
                prefix + UUID.randomUUID().toString().replace("-", "")
            } else {
                prefix + UUID.nameUUIDFromBytes(seed?.toByteArray()).toString().replace("-", "")
            }
            // The ID is persisted so that later getUniqueDeviceId calls load it from KvStore
            // instead of generating a new one.
            KvStore.putString("uuid", uuidCache)
            return uuidCache
        }

        @RequiresPermission(Manifest.permission.CHANGE_WIFI_STATE)
        fun toggleWifi(enabled: Boolean) {
            val wifiManager =
                AppContextHolder.context.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return
            // When Wi-Fi is already in the requested state, WifiManager is not touched.
            if (enabled == wifiManager.isWifiEnabled) {
                return
            }
            wifiManager.isWifiEnabled = enabled
        }
    }
}
