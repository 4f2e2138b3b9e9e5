/*
 * Builds media controls from a notification's action list when it carries a media session extra
 * and has at least three actions. Each action is matched by its exact title, and ActionRegistry
 * gets a callback that sends that action's PendingIntent. A PLAY or PAUSE title also sets the play
 * state. When both the record and touch features are off, all four registry entries are cleared.
 * Exceptions are logged and swallowed.
 */
package com.velrimex.anything.m_toolbar.utils

import app.util.LogUtil
import android.app.Notification
import app.media.ActionRegistry
import com.velrimex.anything.m_toolbar.bean.MusicConfig

class DealWithHaiBei(private val notification: Notification, private val config: MusicConfig) {
    suspend fun dealWithHaiBei() {
        try {
            // Only the presence of the key is checked, and its value is never read.
            if (notification.extras.containsKey("android.mediaSession")) {
                LogUtil.d("dealWithHaiBei", "EXTRA_MEDIA_SESSION")
                if (notification.actions != null) {
                    // With fewer than three actions nothing changes, so callbacks registered
                    // earlier stay in place.
                    if (notification.actions.size >= 3) {
                        if (config.isRecord || config.touchEnable == 1) {
                            //获取控制音乐的按钮
                            try {
                                val size = notification.actions.size
                                // Null entries are skipped, so indices in res can differ from
                                // those in notification.actions.
                                val res = mutableListOf<Notification.Action>()
                                for (i in 0 until size) {
                                    val action: Notification.Action? = notification.actions[i]
                                    if (action != null) {
                                        res.add(action)
                                    }
                                }
                                res.forEachIndexed { _, action ->
                                    LogUtil.d("dealWithHaiBei", "action ${action.title}")
                                    // Matching is case-sensitive and exact, so other titles are
                                    // ignored. If a title appears twice, the later action wins,
                                    // and if both PLAY and PAUSE are present, the later one sets
                                    // the play state.
                                    when (action.title.toString()) {
                                        "Next" -> {
                                            // send() runs only when the callback is invoked later,
                                            // so a CanceledException from a stale PendingIntent is
                                            // raised outside this try.
                                            ActionRegistry.nextAction = {
                                                action.actionIntent.send()
                                            }
                                        }
                                        "Prev" -> {
                                            ActionRegistry.previousAction = {
                                                action.actionIntent.send()
                                            }
                                        }
                                        "PLAY" -> {
                                            ActionRegistry.playPauseAction = {
                                                action.actionIntent.send()
                                            }
                                            // A PLAY action passes false here, and a PAUSE action
                                            // passes true.
                                            NotifyUtils.updateMusicStatus(false)
                                        }
                                        "PAUSE" -> {
                                            ActionRegistry.playPauseAction = {
                                                action.actionIntent.send()
                                            }
                                            NotifyUtils.updateMusicStatus(true)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.d("dealWithHaiBei", e.toString())
                            }
                        } else {
                            // The enabled branch never sets openAction; only this branch clears
                            // it.
                            ActionRegistry.nextAction = null
                            ActionRegistry.previousAction = null
                            ActionRegistry.openAction = null
                            ActionRegistry.playPauseAction = null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.d("dealWithHaiBei", e.toString())
        }
    }
}
