/*
 * Builds the ongoing notification a foreground service shows. Both public builders pass their
 * Notification.Builder to one private step, which sets the icon, title, text, the ongoing flag and
 * a tap that opens the app's launch screen. From API 26 a notification needs a channel, so
 * buildChannelNotification creates that channel before building.
 */
package app.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.velrimex.toolbar.R

// 前台服务常驻通知：点开回到应用
object NotificationBuilder {

    private const val CHANNEL_ID = "toolbar_foreground"

    /** From API 26: the notification on its own low-importance channel, created when missing. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun buildChannelNotification(context: Context, title: String, text: String): Notification {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists adds no second one; the title also becomes
        // the channel name the user sees in the system settings.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
        return builder(Notification.Builder(context, CHANNEL_ID), context, title, text).build()
    }

    /**
     * The constructor without a channel id is deprecated from API 26, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun buildNotification(context: Context, title: String, text: String): Notification =
        builder(Notification.Builder(context), context, title, text).build()

    private fun builder(builder: Notification.Builder, context: Context, title: String, text: String): Notification.Builder {
        // Null when the package has no launch activity, and then the notification carries no
        // content intent.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        return builder.setSmallIcon(R.mipmap.b_toolbar_ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
    }
}
