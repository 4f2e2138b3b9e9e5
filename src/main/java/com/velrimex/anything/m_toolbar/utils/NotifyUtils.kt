package com.velrimex.anything.m_toolbar.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Build
import android.service.notification.NotificationListenerService
import android.view.Display
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.media.ActionRegistry
import app.media.e
import app.util.AppContextHolder
import app.util.KvStore
import app.util.ScreenUtils

@SuppressLint("StaticFieldLeak")
object NotifyUtils {
    var blackList: String? = null
    val repository get() = BarApp.DB.configDao()

    /** The listener service, set as each notification arrives; the handlers inflate views with it. */
    lateinit var mContext: Context

    var displayManager: DisplayManager? = null

    var notificationListener: NotificationListenerService? = null

    var mediaSessionManager: MediaSessionManager? = null

    /** The session controller that playbackCallback is registered on. */
    var callbackController: MediaController? = null

    suspend fun onPosted(packageName: String, notification: Notification) = PostedNotificationHandler(packageName, notification)()

    /**
     * Picks a config in priority order: screen-off type 5, the package named by
     * BarApp.foregroundPackage, landscape type 1, night-mode type 4, then type 0. Any exception
     * falls back to a new, unsaved portrait config.
     */
    suspend fun getUseConfig(): MusicConfig? {
        try {
            // The screen-off branch runs only while the accessibility service is connected and when
            // the stored "hideScreen" flag is false or unset.
            val isHideWhenScreenOff = BarApp.accessServiceConnected && !KvStore.getBoolean("hideScreen", false)
            if (isHideWhenScreenOff) {
                if (displayManager == null) {
                    displayManager = AppContextHolder.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
                }
                val displays = displayManager?.displays
                if (displays != null && displays.isNotEmpty()) {
                    // Screen-off configs are only used while the main display is not on
                    if (displays[0].state != Display.STATE_ON) {
                        // Only the first type 5 config is used, not a random one.
                        val musicConfigs = repository.getEnabledByType(5)
                        if (musicConfigs != null && musicConfigs.isNotEmpty()) {
                            return musicConfigs[0]
                        }
                    }
                }
            }

            val forcePkgName = BarApp.foregroundPackage
            var assignConfig =
                forcePkgName?.let { repository.findByPackageName(it) }?.randomOrNull()
            if (assignConfig != null){
                return assignConfig
            }

            val isLandscape = ScreenUtils.isLandscape()
            if (isLandscape){
                val allM = repository.getEnabledByType(1)
                if (allM != null && allM.isNotEmpty()){
                    return allM.random()
                }
                // Landscape never falls through to the portrait types; with no type 1 config it
                // returns null.
                return null
            }

            // 33 = normal UI type with night mode on
            val isOpenBlackMode = AppContextHolder.resources.configuration.uiMode == 33
            if (isOpenBlackMode){
                val allM = repository.getEnabledByType(4)
                if (allM != null && allM.isNotEmpty()){
                    return allM.random()
                }
            }

            val allMusic = repository.getEnabledByType(0)
            if (allMusic != null && allMusic.isNotEmpty()){
                return allMusic.random()
            }
            return null
        }catch (ex: Exception){
            return MusicConfig.newPortConfig(isSaved = false, isApp = false)
        }
    }

    suspend fun showMusicRecord(
        bitmap: Bitmap?,
        musicConfig: MusicConfig
    ) {
        withContext(Dispatchers.Main) {
            // Skips redrawing when the bitmap's key matches the record already shown; a null key
            // always redraws.
            if (bitmap?.key() != null && MusicInfo.getKey() == bitmap.key()) {
                return@withContext
            }
            MusicFloatUtils.hideExistsPlaying()

            ShowMusicRecordBitmap(musicConfig, bitmap)()
        }
    }

    /**
     * Remembers the icons of the play and pause states under the keys [firstIconKey] and
     * [secondIconKey] and derives the current playing state from the action's icon.
     */
    suspend fun toggleStart(
        toggleStart: Notification.Action,
        isPlay: Boolean,
        firstIconKey: String,
        secondIconKey: String
    ) {
        // SDK levels up to M read the icon field instead of calling getIcon().
        val drawableStr = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            toggleStart.getIcon().toString()
        } else {
            toggleStart.icon.toString()
        }

        // The first icon seen is stored under firstIconKey and treated as matching isPlay; a
        // second, different icon goes under secondIconKey and means the opposite state. A third
        // unknown icon replaces firstIconKey.
        val firstIcon = KvStore.getStringWithDefault(firstIconKey, "")

        if (firstIcon.isNullOrEmpty()) {
            KvStore.putString(firstIconKey, drawableStr)
            updateMusicStatus(isPlay)
        } else if (firstIcon == drawableStr) {
            updateMusicStatus(isPlay)
        } else {
            val secondIcon = KvStore.getStringWithDefault(secondIconKey, "")
            if (secondIcon.isNullOrEmpty()) {
                KvStore.putString(secondIconKey, drawableStr)
                updateMusicStatus(!isPlay)
            } else if (secondIcon == drawableStr) {
                updateMusicStatus(!isPlay)
            } else {
                KvStore.remove(firstIconKey)
                KvStore.putString(firstIconKey, drawableStr)
                updateMusicStatus(isPlay)
            }
        }
        // The stored action fires this notification's own play/pause intent.
        ActionRegistry.playPauseAction = { toggleStart.actionIntent.send() }
    }

    /** Re-shows the record only when the song changed, then sets its cover. */
    suspend fun showMusicRecord(artists: String?, songName: String?, config: MusicConfig, bitmap: Bitmap?) =
        withContext(Dispatchers.Main) { ShowMusicRecordIfChanged(artists, songName, config, bitmap)() }

    suspend fun updateRecordStatus(isPlay: Boolean) = coroutineScope { updateRecordStatusAction(isPlay) }

    suspend fun updateLyricStatus(isPlay: Boolean, position: Long?) = UpdateLyricStatus(isPlay, position)()

    fun update(isPlaying: Boolean, position: Long?) = seekTo(isPlaying, position)

    suspend fun updateMusicStatus(isPlay: Boolean) {
        withContext(Dispatchers.Main) {
            UpdateMusicStatus(isPlay)()
        }
    }

    val playbackCallback = object : MediaController.Callback() {
        override fun onPlaybackStateChanged(playbackState: PlaybackState?) {
            super.onPlaybackStateChanged(playbackState)
            playbackState?.let {
                try {
                    // Both the animation and seekTo receive true while playing.
                    val isPlaying = it.state == PlaybackState.STATE_PLAYING
                    MusicFloatUtils.setAnimationPaused(isPlaying)
                    LyricUtils.pauseLyric(isPlaying)
                    seekTo(isPlaying, it.position)
                } catch (e: Exception) {
                    // a failed state update is ignored
                }
            }
        }
    }

    private fun seekTo(isPlaying: Boolean, position: Long?) {
        LyricUtils.pauseLyric(isPlaying)
        if (isPlaying) {
            "seekTo position $position".e()
            position?.let {
                LyricUtils.lyricView.updateTime(it, true)
            }
        }
    }
}
