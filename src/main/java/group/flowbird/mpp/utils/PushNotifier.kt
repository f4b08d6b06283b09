/*
 * Posts a single high-importance notification that reopens the splash activity when tapped. The
 * icons and the system notification manager are resolved lazily and then cached for each instance.
 * Each push builds the tap intent, makes sure the channel exists on Android O and later, and then
 * builds and posts the notification.
 */
package group.flowbird.mpp.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.core.app.NotificationCompat

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.SplashActivity

class PushNotifier(private val context: Context) {

    private val smallIconLazy = lazy { R.drawable.ic_notification }
    private val smallIconRed: Int
        get() = smallIconLazy.value
    /**
     * The large icon is decoded from the same drawable resource as the small icon.
     */
    private val largeIconLazy = lazy { BitmapFactory.decodeResource(context.resources, smallIconRed) }
    private val largeIcon: Bitmap
        get() = largeIconLazy.value
    private val notificationManagerLazy = lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val notificationManager: NotificationManager
        get() = notificationManagerLazy.value

    fun pushNotification(title: String, message: String) {
        // this pendingIntent is used to load the SplashActivity again after the notification is tapped.
        val intent = Intent(context, SplashActivity::class.java)

        // From Android S on, a pending intent must declare its mutability, so the mutable flag is
        // added here. Older versions instead build a back stack from the splash activity's
        // declared parent.
        val pendingIntent = if (SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else{
            TaskStackBuilder.create(context)
                .addParentStack(SplashActivity::class.java)
                .addNextIntent(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val appName = context.getString(R.string.appName)

        if (SDK_INT >= Build.VERSION_CODES.O) {
            // The app name serves as both the channel ID and the visible channel name. Creating a
            // channel that already exists does no harm, so this runs on every push.
            val channel = NotificationChannel(appName, appName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context, appName)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(message) // this is the text shown in the status bar
            //setup small icon to display in status bar
            .setSmallIcon(smallIconRed)
            // setup large icon to display in expanded notification
            .setLargeIcon(largeIcon)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message)) // this turns the notification into a multi-line one

        val notification = builder.build()

        // Because the ID is fixed at 0, each new push replaces the previous notification instead
        // of stacking.
        notificationManager.notify(0 /* ID of notification */, notification)
    }
}
