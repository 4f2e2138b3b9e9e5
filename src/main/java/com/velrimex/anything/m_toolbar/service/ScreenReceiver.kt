package com.velrimex.anything.m_toolbar.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.util.KvStore
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils

class ScreenReceiver : BroadcastReceiver() {
    @JvmField
    var lastUserPresentTime = 0L
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || TextUtils.isEmpty(intent.action)) return
        // Lyric and record views react to screen events only when "hideScreen" is set and the
        // accessibility service that registers this receiver is connected; otherwise
        // every action is ignored.
        if (KvStore.getBoolean("hideScreen", false) && BarApp.accessServiceConnected) when (intent.action) {
            Intent.ACTION_SCREEN_ON -> {
            }

            Intent.ACTION_USER_PRESENT -> {
                // Stamp the unlock time so a screen-off arriving within 1000 ms of it leaves the
                // views shown.
                lastUserPresentTime = System.currentTimeMillis()
                // Reveal only if hidden, so repeated unlocks don't re-show an already visible
                // lyric.
                if (!LyricUtils.state.isShow) {
                    LyricUtils.revealLyric()
                    MusicFloatUtils.showRecordView()
                }
            }

            Intent.ACTION_SCREEN_OFF -> {
                // Ignore a screen-off that follows an unlock within one second
                if (System.currentTimeMillis() - lastUserPresentTime > 1000) {
                    LyricUtils.concealLyric()
                    MusicFloatUtils.hideRecordView()
                }
            }

            else -> {

            }
        }
    }
}
