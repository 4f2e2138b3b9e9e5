/*
 * Copies an InputStream into a file, creating the file and any missing parent directories first.
 * Every failure is logged and reported as false rather than thrown. Once a non-null stream is
 * passed, it is closed in every outcome, so callers must not reuse it.
 */
package app.util

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtil {
    fun writeFileFromStream(
        file: File,
        stream: InputStream?,
        append: Boolean,
    ): Boolean {
        LogUtil.d("FileUtil", "writeFileFromIS start")
        if (stream == null) {
            LogUtil.d("FileUtil", "writeFileFromIS create file <$file> failed.")
            return false
        }
        if (file.exists()) {
            if (!file.isFile) {
                LogUtil.d("FileUtil", "writeFileFromIS create file <$file> failed.")
                return false
            }
        } else {
            val parent = file.parentFile
            // An existing parent must be a directory, and a missing one is created with mkdirs. A
            // file whose path has no parent is rejected.
            if (parent != null && (if (parent.exists()) parent.isDirectory else parent.mkdirs())) {
                val created = try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    false
                }
                if (!created) {
                    LogUtil.d("FileUtil", "writeFileFromIS create file <$file> failed.")
                    return false
                }
            } else {
                LogUtil.d("FileUtil", "writeFileFromIS create file <$file> failed.")
                return false
            }
        }

        var os: OutputStream? = null
        try {
            // append keeps existing content; otherwise FileOutputStream truncates the file. Both
            // the output buffer and the read chunk are 512 KiB (524288 bytes).
            os = BufferedOutputStream(FileOutputStream(file, append), 524288)
            val data = ByteArray(524288)
            var len: Int
            while (stream.read(data).also { len = it } != -1) {
                os.write(data, 0, len)
            }
            // The last chunk is written out here, so a failure to write it returns false.
            os.flush()
            LogUtil.d("FileUtil", "writeFileFromIS end ")
            return true
        } catch (e: IOException) {
            LogUtil.d("FileUtil", "IOException ${e.message} ")
            e.printStackTrace()
            return false
        } finally {
            // Input is closed before output. Each close failure is only printed, so it never
            // changes the returned value.
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
