/*
 * Pairs a context with a NotificationManagerCompat used to post notifications.
 */
package notifications

import android.content.Context

import androidx.core.app.NotificationManagerCompat

class NotificationManagerHolder(val context: Context, val notificationManager: NotificationManagerCompat)
