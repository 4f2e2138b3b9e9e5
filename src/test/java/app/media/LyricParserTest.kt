/*
 * Checks LyricParser: LRC text read from a string, or from bytes in a named charset, gives title,
 * artist and timed lines, and text with no timed line gives null.
 */
package app.media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LyricParserTest {

    /**
     * The four stamps have fractions of one, two and three digits and none at all: "01.5" reads as
     * 1500 ms, "02.50" as 2500, "03.250" as 3250 and "04" as 4000.
     */
    private val lrc = "[ti:晚风]\n[ar:林间]\n[00:01.5]第一行\n[00:02.50]第二行\n[00:03.250]第三行\n[00:04]第四行\n"

    @Test
    fun parseStringReadsTagsAndEveryStampForm() {
        val info = LyricParser().parseString(lrc)!!
        assertEquals("晚风", info.title)
        assertEquals("林间", info.artist)
        assertEquals(listOf(1500L, 2500L, 3250L, 4000L), info.lrcList!!.map { it.startTime })
        assertEquals(listOf("第一行", "第二行", "第三行", "第四行"), info.lrcList!!.map { it.text })
    }

    @Test
    fun parseStreamDecodesWithTheGivenCharset() {
        val info = LyricParser().parseStream(lrc.toByteArray(Charsets.UTF_16).inputStream(), "UTF-16")!!
        assertEquals("林间", info.artist)
        assertEquals(3250L, info.lrcList!![2].startTime)
    }

    @Test
    fun textWithoutTimedLinesGivesNull() {
        assertNull(LyricParser().parseString("[ti:晚风]\n只有文字\n"))
    }
}
