/*
 * Drives FilePickerActivity under Robolectric. On setup it opens the system document picker for
 * text files. When the picker answers, it finishes and returns the picked URI together with the
 * extras it was started with, or it returns a cancel with no intent.
 */
package com.velrimex.anything.m_main.file

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilePickerActivityTest {

    /**
     * Every test starts here; the picker is the next activity started for a result, so it is
     * checked before any result is delivered to it.
     */
    private fun start(): Pair<FilePickerActivity, Intent> {
        val intent = Intent().putExtra("fileExt", "lrc").putExtra("historyId", 7L)
        val activity = Robolectric.buildActivity(FilePickerActivity::class.java, intent).setup().get()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        assertArrayEquals(arrayOf("text/*"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        return activity to picker
    }

    @Test
    fun returnsThePickedUriWithTheCallersExtras() {
        val (activity, picker) = start()
        val uri = Uri.parse("content://docs/song.lrc")
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(uri, result.data)
        // Both extras set in start come back unchanged; a missing historyId would read as the
        // default 0.
        assertEquals(7L, result.getLongExtra("historyId", 0))
        assertEquals("lrc", result.getStringExtra("fileExt"))
    }

    @Test
    fun nothingPickedFinishesWithoutAResult() {
        val (activity, picker) = start()
        // A null data intent is what the picker answers when the user backs out without picking.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).resultIntent)
    }
}
