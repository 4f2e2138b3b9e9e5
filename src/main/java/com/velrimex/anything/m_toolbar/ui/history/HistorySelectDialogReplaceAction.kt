/*
 * Opens ReplaceActivity for the selected history entry, passing its song name, artists and id as
 * extras. With a null context nothing happens and selectedIndex keeps its value; otherwise it is
 * reset to -1 after the launch.
 */
package com.velrimex.anything.m_toolbar.ui.history

import android.content.Context
import android.content.Intent
import com.velrimex.anything.m_toolbar.ui.replace.ReplaceActivity

class HistorySelectDialogReplaceAction(
    private val historyVm: HistoryViewModel,
    private val context: Context?
) : () -> Unit {
    override fun invoke() {
        val index = historyVm.selectedIndex
        context?.let {
            val library = historyVm.lyrics[index]
            it.startActivity(Intent(it, ReplaceActivity::class.java).apply {
                putExtra("songName", library.songName)
                putExtra("artists", library.artists)
                putExtra("historyId", library.id)
            })
            historyVm.selectedIndex = -1
        }
    }
}
