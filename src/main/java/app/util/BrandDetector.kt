/*
 * Maps the device manufacturer string to a small integer brand code. The brand getter reads
 * DeviceUtils.getManufacturer on every access, lowercases it, compares it for exact equality
 * against fixed names, and falls back to DEFAULT.
 */
package app.util

import android.text.TextUtils

object BrandDetector {
    const val DEFAULT = 0
    const val HONOR = 1
    /**
     * HONOR and HUAWEI share the value 1, so callers cannot tell these two brands apart.
     */
    const val HUAWEI = 1
    const val MIUI = 2
    const val VIVO = 3
    const val OPPO = 4
    const val SAMSUNG = 5

    val brand: Int
        get() {
            val deviceBrands = DeviceUtils.getManufacturer()
            println(" deviceBrand : $deviceBrands")
            return if (TextUtils.isEmpty(deviceBrands)) {
                DEFAULT
            } else if ("honor" == DeviceUtils.getManufacturer().lowercase()) {
                HONOR
            } else if ("huawei" == DeviceUtils.getManufacturer().lowercase()) {
                HUAWEI
            } else if ("xiaomi" == DeviceUtils.getManufacturer().lowercase()) {
                MIUI
            } else if ("vivo" == DeviceUtils.getManufacturer().lowercase()) {
                VIVO
            } else if ("oppo" == DeviceUtils.getManufacturer().lowercase()) {
                OPPO
            }else if ("samsung" == DeviceUtils.getManufacturer().lowercase()) {
                SAMSUNG
            } else {
                DEFAULT
            }
        }
}
