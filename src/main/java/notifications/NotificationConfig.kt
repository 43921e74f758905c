/*
 * Groups a context with the notification manager holder and responder activity holder.
 */
package notifications

import android.content.Context

class NotificationConfig(
    val context: Context,
    val notificationChannelFactory: NotificationManagerHolder,
    val pendingIntentFactory: ResponderActivityHolder
)
