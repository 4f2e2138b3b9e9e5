package common

import java.io.File
import java.io.InputStream

/** Reads a lyric file's text (UTF-8). */
object TextFileReader {

    /**
     * A path that cannot be opened becomes a null stream, so the result is null rather than an
     * exception.
     */
    fun readText(path: String): String? = readText(runCatching { File(path).inputStream() }.getOrNull())

    /** The stream's text, or null when there is no stream or it cannot be read; closes it. */
    fun readText(stream: InputStream?): String? = try {
        stream?.use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: Exception) {
        null
    }
}
