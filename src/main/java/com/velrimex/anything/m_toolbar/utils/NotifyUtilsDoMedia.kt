/*
 * Handles a posted notification from a media app. It finds that app's active media session, reads
 * the song title and artist from the notification extras, and from them drives the record view,
 * the lyric search and the transport actions. doMedia needs NotifyUtils' mediaSessionManager and
 * mContext to be set first. It shares callbackController and playbackCallback across calls, so one
 * playback callback stays attached to a single session at a time. getBitmap turns the
 * notification's large icon into a bitmap for the record view. doMedia returns true only for a
 * media notification from a package outside a short exclusion list, and returns false in every
 * other case.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.os.Build
import android.text.SpannableString
import app.media.ActionRegistry
import app.util.AppContextHolder
import app.util.KvStore
import app.util.LogUtil
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.service.BarNotifyService

suspend fun NotifyUtils.doMedia(packageName: String, notification: Notification, config: MusicConfig): Boolean {
    try {
        LogUtil.d("doMedia", "packageName $packageName")
        // getActiveSessions needs the notification listener component, so BarNotifyService is
        // passed; mediaSessionManager must already be set or this throws and the catch returns false.
        val activeSessions = mediaSessionManager!!.getActiveSessions(ComponentName(mContext, BarNotifyService::class.java))
        // The first controller whose package matches is used and the loop stops there, so other
        // sessions of the same app are ignored.
        var mediaController: MediaController? = null
        for (controller in activeSessions) {
            if (controller.packageName == packageName) {
                mediaController = controller
                break
            }
        }
        if (mediaController == null) {
            LogUtil.d("doMedia", "mediaController null")
            return false
        }
        // Only notifications with more than two actions are treated as media; none or two go on
        // to the per-package handlers.
        if ((notification.actions?.size ?: 0) > 2) {
            var songName: String? = null
            var artists: String? = null
            // Three branches also write a per-package KvStore flag each time such a notification
            // arrives; apart from that, they and the fallback read the title as the song and the
            // text as the artist.
            when (packageName) {
                "com.tencent.qqmusic" -> {
                    KvStore.putBoolean("qqStyle", true)
                    songName = notification.extras.getString(Notification.EXTRA_TITLE)
                    artists = notification.extras.getString(Notification.EXTRA_TEXT)
                }
                "com.netease.cloudmusic" -> {
                    KvStore.putBoolean("cloudStyle", true)
                    songName = notification.extras.getString(Notification.EXTRA_TITLE)
                    artists = notification.extras.getString(Notification.EXTRA_TEXT)
                }
                "com.kugou.android" -> {
                    KvStore.putBoolean("dogStyle", true)
                    songName = notification.extras.getString(Notification.EXTRA_TITLE)
                    artists = notification.extras.getString(Notification.EXTRA_TEXT)
                }
                "com.spotify.music" -> {
                    // This branch reads the extras as SpannableString and converts them to plain
                    // strings; a missing extra leaves the value null.
                    val name = notification.extras.get(Notification.EXTRA_TEXT) as SpannableString?
                    val title = notification.extras.get(Notification.EXTRA_TITLE) as SpannableString?
                    artists = name?.toString()
                    songName = title?.toString()
                }
                else -> {
                    songName = notification.extras.getString(Notification.EXTRA_TITLE)
                    artists = notification.extras.getString(Notification.EXTRA_TEXT)
                }
            }
            // A missing playback state counts as not playing, the same as paused or stopped.
            val isPlay = (mediaController.playbackState?.state == PlaybackState.STATE_PLAYING)
            LogUtil.d("doMedia", "isPlay $isPlay")
            if (config.isRecord) {
                LogUtil.d("doMedia", "isRecord 1")
                val bitmap: Bitmap? = getBitmap(notification)
                LogUtil.d("doMedia", "bitmap " + (bitmap == null))
                showMusicRecord(artists, songName, config, bitmap)
                // The status refreshes on every playing notification, but when paused only if the
                // song or artist differs from what SearchUtils last recorded, so a repeated paused
                // notification for the same track skips it.
                if (isPlay || songName != SearchUtils.lastSongName || artists != SearchUtils.lastArtists) updateRecordStatus(isPlay)
            } else {
                MusicFloatUtils.removeRecordView()
                LogUtil.d("doMedia", "isRecord 0")
            }
            // Actions are registered when the record view is on or touchEnable is 1; otherwise all
            // four are cleared so no earlier lambda keeps controlling a session.
            if (config.isRecord || config.touchEnable == 1) {
                ActionRegistry.setActions(openAction = { notification.contentIntent?.send() })
                ActionRegistry.setActions(nextAction = { mediaController?.transportControls?.skipToNext() })
                ActionRegistry.setActions(previousAction = { mediaController?.transportControls?.skipToPrevious() })
                // The play/pause choice is fixed when this notification is processed: while
                // playing, the action pauses, and otherwise it plays.
                if (isPlay) {
                    ActionRegistry.setActions(playPauseAction = { mediaController?.transportControls?.pause() })
                } else {
                    ActionRegistry.setActions(playPauseAction = { mediaController?.transportControls?.play() })
                }
            } else {
                ActionRegistry.previousAction = null
                ActionRegistry.nextAction = null
                ActionRegistry.playPauseAction = null
                ActionRegistry.openAction = null
            }
            // The position is null when there is no playback state, and it is passed on as is;
            // updateLyricStatus runs even when lyrics are turned off.
            val position = mediaController.playbackState?.position
            updateLyricStatus(isPlay, position)
            if (config.isLyric) {
                LogUtil.d("doMedia", "isLyric 1")
                // The duration falls back to 0 when the metadata or its duration key is missing.
                val duration = mediaController.metadata?.getLong(MediaMetadata.METADATA_KEY_DURATION) ?: 0L
                LogUtil.d("doMedia", "isPlay=$isPlay duration=$duration  songName=$songName  artists=$artists")
                // This uses the same change test as the record status, so a new lyric search runs
                // on each playing notification or when the track changes.
                if (isPlay || songName != SearchUtils.lastSongName || artists != SearchUtils.lastArtists) {
                    SearchUtils.searchLyric(config, artists, songName, packageName, duration)
                }
            } else {
                LyricUtils.removeLyric()
                LogUtil.d("doMedia", "isLyric 0")
            }
            // The session token's hash is compared with that of the controller the callback is on,
            // so the callback is registered once per session instead of on every notification, and
            // leaves the session before.
            if (mediaController.sessionToken.hashCode() != callbackController?.sessionToken?.hashCode()) {
                callbackController?.unregisterCallback(playbackCallback)
                mediaController.registerCallback(playbackCallback, AppContextHolder.handler)
                callbackController = mediaController
            }
            // For the three excluded packages the notification is still fully processed, but the
            // caller gets false.
            return packageName != "com.tencent.qqmusic" &&
                packageName != "com.tencent.blackkey" &&
                packageName != "com.hiby.music"
        }
        // Also reached when actions is null, since a null array counts as size 0.
        LogUtil.d("doMedia", "actions size <= 2")
        return false
    } catch (error: Exception) {
        LogUtil.d("doMedia", "error " + error.message)
        return false
    }
}

/**
 * Returns null below API 23, when there is no large icon, or when the icon yields no drawable.
 */
private fun NotifyUtils.getBitmap(notification: Notification): Bitmap? {
    var drawable: Drawable? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notification.getLargeIcon() != null) {
        drawable = notification.getLargeIcon().loadDrawable(mContext)
    }
    var bitmap: Bitmap? = null
    if (drawable != null) {
        // A BitmapDrawable's own bitmap is returned directly rather than redrawn.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            bitmap = drawable.bitmap
        } else {
            // Drawables with no intrinsic size report -1 or 0, and a 1x1 bitmap is used then so
            // createBitmap never gets a zero or negative dimension.
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(bitmap)
            // The bounds are set to the canvas size so the drawable fills the whole bitmap;
            // without them it would draw with its existing bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
    }
    return bitmap
}
