package app.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object UriUtils {

    /**
     * The file behind a uri: a file uri's path, a content uri's MediaStore DATA path, or else a
     * copy of its content in the cache (named as the document, so the extension is kept).
     */
    fun toFile(uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let { File(it) }
        // Any scheme other than file or content, such as http, returns null.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        val resolver = AppContextHolder.context.contentResolver
        var name: String? = null
        try {
            resolver.query(uri, null, null, null, null)?.use { c ->
                if (c.moveToFirst()) {
                    val data = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // The DATA path is used only if that file exists. Otherwise the content is
                    // copied to the cache.
                    if (data >= 0) c.getString(data)?.let { File(it) }?.takeIf { it.exists() }?.let { return it }
                    val n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (n >= 0) name = c.getString(n)
                }
            }
            // Falls back to the uri's last segment, then to "file". A cache file with the same
            // name is overwritten.
            val out = File(AppContextHolder.context.cacheDir, name ?: (uri.lastPathSegment ?: "file").substringAfterLast('/'))
            // A null stream returns null. Any exception in the query or the copy also returns
            // null.
            resolver.openInputStream(uri)?.use { input -> out.outputStream().use { input.copyTo(it) } } ?: return null
            return out
        } catch (e: Exception) {
            return null
        }
    }
}
