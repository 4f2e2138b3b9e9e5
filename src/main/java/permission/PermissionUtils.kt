package permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Checks behind the overlay-permission requests. */
object PermissionUtils {

    /** Whether some activity answers the intent. */
    @JvmStatic
    fun isIntentAvailable(intent: Intent?, context: Context): Boolean {
        // A null intent counts as unavailable. MATCH_DEFAULT_ONLY keeps only activities that an
        // implicit start can reach.
        return intent != null &&
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    /** Vivo keeps the overlay permission in its security centre's provider: mode 0 is allowed. */
    @JvmStatic
    fun checkVivoPermission(context: Context): Boolean {
        val uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp")
        // A missing provider, refused access, a missing column or no row for this package all read
        // as not allowed.
        return try {
            context.contentResolver.query(uri, null, "pkgname = ?", arrayOf(context.packageName), null)?.use {
                it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow("currentlmode")) == 0
            } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
