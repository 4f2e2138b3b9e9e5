/*
 * Listens for status bar notifications and keeps this listener service running according to two
 * stored switches. updateForeground and updateWakeLock read "isForeground" and "wakeUp" from
 * KvStore on creation and again on every start command, so a changed setting takes effect on the
 * next start. When the listener connects, it copies the JSON block list and the local player list
 * into NotifyUtils and SearchUtils. Posted notifications that pass the block list go to
 * NotifyUtils.onPosted on AppCoroutineScope. Removed notifications are checked per package, and
 * when one looks like a playback notification, NotificationCleaner is told to clear its state.
 */
package com.velrimex.anything.m_toolbar.service

import android.app.Notification
import android.content.Intent
import android.media.session.MediaSessionManager
import android.os.Build
import android.os.PowerManager
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_main.service.NotifyService
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.utils.NotifyUtils
import com.velrimex.anything.m_toolbar.utils.SearchUtils
import com.velrimex.toolbar.R
import kotlinx.coroutines.launch
import app.media.NotificationBuilder
import app.media.NotificationCleaner
import org.jaudiotagger.tag.TagOptionSingleton
import scope.AppCoroutineScope
import app.util.AppContextHolder
import app.util.KvStore

@StabilityInferred(parameters = 0)
class BarNotifyService : NotifyService() {
    /**
     * Holds the lock that updateWakeLock created, or null. updateWakeLock and onDestroy both
     * release it and reset it to null, so a non-null value always comes from this class.
     */
    var wakeLock: PowerManager.WakeLock? = null

    /**
     * Reads the setting on every call, so calling it again after the stored flag changes switches
     * the service into or out of the foreground. Both branches use id 0x1234, so repeated calls
     * target the same notification. Any exception is printed and ignored, which leaves the service
     * in its previous foreground state.
     */
    fun updateForeground() {
        try {
            val isForeground = KvStore.getBoolean("isForeground", false)
            if (isForeground) {
                // From API 26 a notification must belong to a channel, so that branch uses the
                // channel variant of the builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForeground(
                        0x1234, NotificationBuilder.buildChannelNotification(
                            this,
                            AppContextHolder.getString(R.string.b_toolbar_app_name),
                            AppContextHolder.getString(R.string.b_toolbar_notify_title)
                        )
                    )
                } else {
                    startForeground(
                        0x1234,
                        NotificationBuilder.buildNotification(
                            this,
                            AppContextHolder.getString(R.string.b_toolbar_app_name),
                            AppContextHolder.getString(R.string.b_toolbar_notify_title)
                        )
                    )
                }
            } else {
                // Passing true also removes the foreground notification instead of leaving it
                // posted.
                stopForeground(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A lock is created only when the field is null, so calling this repeatedly while "wakeUp"
     * stays true never stacks extra acquisitions. Exceptions are swallowed, and the field keeps
     * whatever state it had reached.
     */
    fun updateWakeLock() {
        try {
            val wakeUp: Boolean = KvStore.getBoolean("wakeUp", false)
            if (wakeUp) {
                if (wakeLock == null) {
                    val pm = getSystemService(POWER_SERVICE) as PowerManager
                    // A partial lock keeps the CPU running while the screen may turn off. The
                    // class name is used as the lock tag.
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.javaClass.name)
                    // The timeout is 180 × 60,000 ms = 10,800,000 ms, that is, three hours. After
                    // that the system releases the lock on its own.
                    wakeLock?.acquire(180 * 60000L)
                }
            } else {
                // Turning "wakeUp" off releases the lock and clears the field, so turning it on
                // again creates a new lock. A lock whose timeout ran out is already released.
                wakeLock?.let { if (it.isHeld) it.release() }
                wakeLock = null
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Both settings are applied as soon as the service exists. onStartCommand applies them
        // again later.
        updateForeground() // foreground service case
        updateWakeLock() // wake up case
    }

    override fun onDestroy() {
        // A lock is released only if it is still held, because releasing a lock that is not held
        // throws. This runs before super.onDestroy so the lock does not outlive the service.
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
        super.onDestroy()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        // Records in the shared BarApp flag that the system has bound this listener.
        BarApp.notifyListenerConnected = true
        // Built-in JSON array of two package names. It serves as the default when KvStore has no
        // stored "blackList" string.
        var blackList =
            JSON.toJSONString(arrayListOf("com.tencent.karaoke", "com.android.chrome"))
        blackList = KvStore.getStringWithDefault("blackList", blackList)
        // This is the block list that onNotificationPosted reads. A package matches only as a
        // whole quoted name in the JSON text.
        NotifyUtils.blackList = blackList
        // The local player list follows the same pattern: a JSON default overridden by the stored
        // "localList". The raw JSON text, not a parsed list, is handed to
        // SearchUtils.localMusicDir.
        var localList = JSON.toJSONString(
            arrayListOf(
                "com.salt.music",
                "com.kabouzeid.gramophone",
                "com.piyush.music",
                "remix.myplayer",
                "com.maxmpz.audioplayer",
                "com.hiby.music"
            )
        )
        localList = KvStore.getStringWithDefault("localList", localList)
        SearchUtils.localMusicDir = localList
        // Puts jaudiotagger into its Android mode once the listener is connected.
        TagOptionSingleton.getInstance().isAndroid = true
    }

    /**
     * Does only cheap filtering on the listener callback and hands the real work to a coroutine.
     * If NotifyUtils.blackList is still null, for example before onListenerConnected has run, no
     * package is blocked.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        if (sbn == null) return
        // Points NotifyUtils at this service on every post. The MediaSessionManager lookup below
        // depends on it.
        NotifyUtils.mContext = this
        val notification = sbn.notification ?: return
        val pkgName = sbn.packageName
        if (pkgName.isNullOrEmpty()) return
        val blackList = NotifyUtils.blackList
        if (blackList != null) {
            // The package name is wrapped in quotes before searching the JSON text. For example,
            // "com.android" becomes "\"com.android\"", which does not occur inside
            // "\"com.android.chrome\"", so a prefix never blocks a longer name.
            if (blackList.contains("\"$pkgName\"")) return
        }
        // The MediaSessionManager is created once and then reused by later posts.
        if (NotifyUtils.mediaSessionManager == null) {
            NotifyUtils.mediaSessionManager = NotifyUtils.mContext
                .getSystemService(MEDIA_SESSION_SERVICE) as MediaSessionManager
        }
        // The package name and notification are captured locally, so the coroutine does not touch
        // sbn again.
        AppCoroutineScope.launch {
            NotifyUtils.onPosted(pkgName, notification)
        }
    }

    /**
     * Decides whether a removed notification was a player's playback notification, and if so calls
     * NotificationCleaner.clearState. Each branch ends in return, and a return inside
     * notification.extras?.let also leaves this method, because let is inline. Exceptions inside a
     * branch are swallowed, so a bad extras bundle just means nothing is cleared.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        if (sbn == null) return
        val notification = sbn.notification ?: return
        val pkgName = sbn.packageName
        if (pkgName.isNullOrEmpty()) return
        // Known players get their own checks; every other package falls back to the media style check below
        when (pkgName) {
            "com.oppo.music" -> {
                // These two packages hand the notification to
                // NotificationCleaner.removeOppoCustomView instead of calling clearState.
                NotificationCleaner.removeOppoCustomView(notification)
                return
            }

            "com.heytap.music" -> {
                NotificationCleaner.removeOppoCustomView(notification)
                return
            }

            "com.kugou.viper" -> {
                try {
                    val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
                    val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
                    // The state is cleared only for a fixed title combined with a null or empty
                    // text. Any other removal from this package is ignored.
                    if (notifyTitle == "VIPER HiFi" && notifyContent.isNullOrEmpty()) {
                        NotificationCleaner.clearState()
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.netease.cloudmusic" -> {
                // Three tests run in order: a MediaStyle template, then a media session extra,
                // then a fixed ticker text. The first match clears the state and returns.
                try {
                    notification.extras?.let {
                        if (it.containsKey(Notification.EXTRA_TEMPLATE)) {
                            // EXTRA_TEMPLATE holds the style's class name as a string. "== true"
                            // turns a missing or non-matching template into false.
                            val type = it.getString(Notification.EXTRA_TEMPLATE)?.contains(
                                "android.app.Notification\$MediaStyle"
                            ) == true
                            if (type) {
                                NotificationCleaner.clearState()
                                return
                            }
                        }
                        if (it.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
                            NotificationCleaner.clearState()
                            return
                        }
                    }
                    val sourceText = notification.tickerText
                    if (sourceText != null) {
                        val source = sourceText.toString()
                        if (source == "网易云音乐正在播放") {
                            NotificationCleaner.clearState()
                            return
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.kugou.android" -> {
                // After the template test, the state is cleared only when title and text are both
                // empty and the ticker text is not. TextUtils.isEmpty treats null and "" alike.
                try {
                    notification.extras?.let {
                        if (it.containsKey(Notification.EXTRA_TEMPLATE)) {
                            val type = it.getString(Notification.EXTRA_TEMPLATE)?.contains(
                                "android.app.Notification\$MediaStyle"
                            ) == true
                            if (type) {
                                NotificationCleaner.clearState()
                                return
                            }
                        }
                    }
                    val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
                    val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
                    if (TextUtils.isEmpty(notifyContent) && TextUtils.isEmpty(notifyTitle)) {
                        if (!TextUtils.isEmpty(notification.tickerText)) {
                            NotificationCleaner.clearState()
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.miui.player" -> {
                // XiaoMi
                try {
                    // The state is cleared only by the template test or the media session test.
                    // Nothing else about the notification is examined.
                    notification.extras?.let {
                        if (it.containsKey(Notification.EXTRA_TEMPLATE)) {
                            val type = it.getString(Notification.EXTRA_TEMPLATE)?.contains(
                                "android.app.Notification\$MediaStyle"
                            ) == true
                            if (type) {
                                NotificationCleaner.clearState()
                                return
                            }
                        }
                        if (it.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
                            NotificationCleaner.clearState()
                            return
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.kugou.android.lite" -> {
                try {
                    val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
                    val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
                    // Both title and text must be null or empty. A notification with just a title
                    // or just a text does not clear the state.
                    if (notifyContent.isNullOrEmpty() && notifyTitle.isNullOrEmpty()) {
                        NotificationCleaner.clearState()
                    }
                } catch (e: Exception) {
                }
                return
            }

            "cn.kuwo.player" -> {
                try {
                    notification.extras?.let {
                        // containsKey guards the read, and getBoolean falls back to false. So only
                        // an explicit true flag for a custom view clears the state.
                        if (it.containsKey("android.contains.customView") &&
                            notification.extras.getBoolean("android.contains.customView")
                        ) {
                            NotificationCleaner.clearState()
                            return
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.android.mediacenter" -> {
                // HUAWEI
                try {
                    val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
                    val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
                    // This uses the same rule as the previous package: both title and text must be
                    // null or empty.
                    if (notifyContent.isNullOrEmpty() && notifyTitle.isNullOrEmpty()) {
                        NotificationCleaner.clearState()
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.android.bbkmusic" -> {
                try {
                    val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
                    val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
                    // This also repeats the empty title and text rule.
                    if (notifyContent.isNullOrEmpty() && notifyTitle.isNullOrEmpty()) {
                        NotificationCleaner.clearState()
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.tencent.blackkey" -> {
                try {
                    // TEMPLATE android.app.Notification$MediaStyle
                    notification.extras?.let {
                        if (it.containsKey(Notification.EXTRA_TEMPLATE)) {
                            val type = it.getString(Notification.EXTRA_TEMPLATE)?.contains(
                                "android.app.Notification\$MediaStyle"
                            ) == true
                            if (type) {
                                NotificationCleaner.clearState()
                                return
                            }
                        }
                    }
                    val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
                    val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
                    // Unlike the branches above, the title and text must both be exactly null.
                    // Empty strings do not clear the state here.
                    if (notifyTitle == null && notifyContent == null) {
                        NotificationCleaner.clearState()
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.tencent.qqmusic" -> {
                try {
                    // TEMPLATE android.app.Notification$MediaStyle
                    if (notification.extras.containsKey(Notification.EXTRA_TEMPLATE)) {
                        val isMediaStyle =
                            notification.extras.getString(Notification.EXTRA_TEMPLATE)
                                ?.contains(
                                    "android.app.Notification\$MediaStyle"
                                )
                        if (isMediaStyle == true) {
                            NotificationCleaner.clearState()
                            return
                        }
                    }
                    val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
                    val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
                    if (TextUtils.isEmpty(notifyContent) && TextUtils.isEmpty(notifyTitle)) {
                        if (!TextUtils.isEmpty(notification.tickerText)) {
                            NotificationCleaner.clearState()
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }

            "com.huawei.mediacontroller" -> {
                // HUAWEI
                try {
                    // Every removal from this package clears the state, whatever the notification
                    // contains.
                    NotificationCleaner.clearState()
                } catch (e: Exception) {
                }
                return
            }

            "cmccwm.mobilemusic" -> {
                try {
                    notification.extras?.let {
                        if (it.containsKey(Notification.EXTRA_TEMPLATE)) {
                            val type = it.getString(Notification.EXTRA_TEMPLATE)?.contains(
                                "android.app.Notification\$MediaStyle"
                            ) == true
                            if (type) {
                                NotificationCleaner.clearState()
                                return
                            }
                        }
                        if (it.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
                            NotificationCleaner.clearState()
                            return
                        }
                    }

                    val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
                    val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
                    // The last test requires both title and text to equal one fixed string. Any
                    // other text leaves the state unchanged.
                    if ("咪咕音乐" == notifyContent && "咪咕音乐" == notifyTitle) {
                        NotificationCleaner.clearState()
                    }
                } catch (e: Exception) {
                }
                return
            }
        }
        // Every package without its own branch falls back to this test. Only a MediaStyle template
        // clears the state; other removals are ignored.
        try {
            // TEMPLATE android.app.Notification$MediaStyle
            notification.extras?.let {
                if (it.containsKey(Notification.EXTRA_TEMPLATE)) {
                    val type = it.getString(Notification.EXTRA_TEMPLATE)?.contains(
                        "android.app.Notification\$MediaStyle"
                    ) == true
                    if (type) {
                        NotificationCleaner.clearState()
                        return
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Re-reading both settings here lets another component change KvStore and restart the
        // service to apply them. The intent itself is not used.
        updateForeground()
        updateWakeLock()
        // START_STICKY asks the system to recreate the service after it is killed. In that case
        // the intent may be null, which this method tolerates because it never reads it.
        return START_STICKY
    }
}
