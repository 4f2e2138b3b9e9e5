/*
 * Describes one installed app and orders apps by label, using Chinese-locale collation.
 */
package com.velrimex.anything.m_toolbar.bean

import android.graphics.drawable.Drawable
import java.text.Collator
import java.util.Locale

data class AppInfo(
    var packageName: String? = null,
    var appName: String? = null,
    var icon: Drawable? = null,
    var versionName: String? = null,
    var isChecked: Boolean = false,
) : Comparable<AppInfo> {
    /**
     * Declared in the class body, so it is left out of the data class's equals, hashCode, copy and
     * toString.
     */
    private val cmp: Collator = Collator.getInstance(Locale.CHINA)

    override
    fun compareTo(other: AppInfo): Int {
        try {
            // Null labels sort before named ones, and two nulls compare equal.
            return if (appName == null && other.appName == null) {
                0
            } else if (appName == null) {
                -1
            } else if (other.appName == null) {
                1
            } else if (cmp.compare(appName, other.appName) > 0) {
                1
            } else if (cmp.compare(appName, other.appName) < 0) {
                -1
            } else {
                0
            }
        } catch (e: Exception) {
            // Any exception during comparison makes the pair count as equal.
            return 0
        }
    }
}
