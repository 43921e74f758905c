/*
 * Reacts to push actions by casting each incoming action to PushAction and branching on its
 * subtype. A new token is registered through the injected token holder and then handed to the
 * support chat initializer, with errors logged. A received message that carries an appMarker goes
 * to the support chat initializer together with the SUPPORT_CHAT toggle value. Any other message
 * is turned into PushData, may be reported as delivered, and is built into a notification,
 * optionally after a large-icon bitmap load. That notification is published as a
 * PublishNotification effect, and the subscriptions made along the way are collected in one
 * CompositeDisposable that clear() empties.
 */
package push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import analytics.sap.SapEvent
import app.disposables.EffectsHolder
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import features.FeatureToggle
import featuretoggle.IsFeatureToggleEnabledUseCase
import analytics.ImageLoader2
import app.images.LoadRequest
import app.images.loadBitmap
import app.mappers.RemoteMessageMapper
import app.push.PushData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.Clearable
import io.reactivex.rxjava3.kotlin.addTo
import app.rx.subscribeSafely
import app.supportchat.SupportChatPushInitializer
import app.utils.getColorCompat
import app.utils.wrapCompletable
import app.utils.wrapSingle
import io.reactivex.rxjava3.core.Completable
import notifications.BitmapResultCallback
import notifications.NotificationConfig
import notifications.NotificationManagerHolder
import ru.av.vkusomania.R
import sessionsetup.AnalyticsLogger
import sessionsetup.AuthTokenHolder

/**
 * Обработчик [PushAction]
 */
@SuppressLint("MissingPermission")
class PushActionHandler(
    private val notificationFactory: NotificationConfig,
    private val notificationChannelFactory: NotificationManagerHolder,
    private val registerNotificationsTokenUseCase: AuthTokenHolder,
    private val effectsPublisher: EffectsHolder,
    private val remoteMessageToNotificationDataMapper: RemoteMessageMapper,
    private val notifySapPushReceivedUseCase: AnalyticsLogger,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val supportChatPushInitializer: SupportChatPushInitializer,
    private val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) : EventHandler, Clearable {
    /**
     * Holds the subscriptions started in handle so clear() can cancel the ones still running;
     * CompositeDisposable.clear leaves it usable for later actions.
     */
    private val disposables = CompositeDisposable()

    /**
     * The cast is unconditional, so an action of another type throws ClassCastException instead of
     * being ignored.
     */
    override fun handle(action: Action2) {
        when (val pushAction = action as PushAction) {
            is NewTokenReceived -> {
                val token = pushAction.token
                // Invoking the holder with the token gives a deferred source; registration only
                // runs once loggingTokens subscribes below.
                val registerTokenUseCase = registerNotificationsTokenUseCase(token)
                // fromAction defers the support chat call until registration completes, and
                // onErrorComplete swallows an exception from it so it never reaches Logger2.
                val pushSapAnalyticsUseCase = Completable.fromAction {
                    supportChatPushInitializer.onNewToken(token)
                }.onErrorComplete()
                // If registration fails, andThen skips the support chat step and the error goes to
                // Logger2::error.
                val loggingTokens = registerTokenUseCase
                    .andThen(pushSapAnalyticsUseCase)
                    .wrapCompletable()
                    .subscribe({}, Logger2::error)
                loggingTokens.addTo(disposables)
            }

            is MessageReceived -> {
                val message = pushAction.message
                // A non-blank appMarker routes the message to support chat; a missing, empty or
                // whitespace-only value falls through to the regular notification path.
                val marker = message.data["appMarker"]
                if (!marker.isNullOrBlank()) {
                    // The toggle is read for each message, so initializeData receives the message
                    // plus whether SUPPORT_CHAT is on; failures go to the Logger2::error handler
                    // passed in.
                    val supportFlagObservable =
                        isFeatureToggleEnabledUseCase(FeatureToggle.SUPPORT_CHAT).wrapSingle()
                    supportFlagObservable.subscribeSafely(Logger2::error) { isEnabled ->
                        supportChatPushInitializer.initializeData(message, isEnabled)
                    }.addTo(disposables)
                } else {
                    val remoteMessage = message.notification
                    // Notification payload fields win over data keys. Title falls back to data
                    // title, then to an empty string, so a data-only message with title set still
                    // shows it. Image uses imageUrl, else a non-blank icon parsed as a Uri, else
                    // null. The whole data map becomes deepLink.
                    val data = PushData(
                        title = remoteMessage?.title ?: message.data["title"] ?: "",
                        text = remoteMessage?.body ?: message.data["body"] ?: "",
                        image = remoteMessage?.imageUrl ?: (message.data["icon"]
                            ?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }),
                        clickUrl = message.data["trackingURL"]?.takeIf { it.isNotBlank() },
                        deepLink = message.data,
                        pushid = message.data["push_id"],
                        publicationId = message.data["external_id"],
                    )
                    val pushId = data.pushid
                    // Delivery is reported only when the user allows notifications and push_id is
                    // non-empty. For example, push_id "42" with notifications on sends event
                    // "delivered" with recipientId "42".
                    if (notificationManagerCompat.areNotificationsEnabled() && !pushId.isNullOrEmpty()) {
                        val event = SapEvent(eventName = "delivered", recipientId = pushId, externalId = data.publicationId)
                        notifySapPushReceivedUseCase.analyticsRepository.sendEvent(event)
                            .wrapCompletable()
                            .subscribe({}, Logger2::error)
                            .addTo(disposables)
                    }

                    val channelContext = notificationChannelFactory.context
                    // The channel is registered before posting; creating a channel whose id
                    // already exists only updates its name and description.
                    val channel = NotificationChannel(
                        channelContext.getString(R.string.notification_channel_id),
                        channelContext.getString(R.string.notification_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT,
                    )
                    notificationChannelFactory.notificationManager.createNotificationChannel(channel)

                    // Notifications are not posted here; they are handed to the EffectsHolder as a
                    // PublishNotification effect.
                    val takeEffect = { notification: Notification ->
                        effectsPublisher.publish(PublishNotification(notification))
                    }

                    // Tracking URL is requested before the notification is built
                    data.clickUrl?.let { clickUrl ->
                        ImageLoader2.load(LoadRequest(clickUrl, 3))
                    }
                    // The builder must use the same id string as the channel registered above, so
                    // the notification lands on that channel.
                    val channelId =
                        notificationFactory.notificationChannelFactory.context.getString(R.string.notification_channel_id)
                    val context = notificationFactory.context
                    val builder = NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_push_notification)
                        .setColor(getColorCompat(R.color.accent_primary, context))
                        .setContentTitle(data.title)
                        .setContentText(data.text)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(data.text))
                    // Every data key, including push_id and trackingURL, becomes a String extra of
                    // the intent that opens the responder activity.
                    data.deepLink?.let { extras ->
                        val pairs = extras.map { (key, value) -> key to value }.toTypedArray()
                        val bundle = bundleOf(*pairs)
                        val intent = Intent(context, notificationFactory.pendingIntentFactory.responderActivityClass.java)
                        // This is put after the data pairs, so a data key named NOTIFICATION_TYPE
                        // is overwritten with PUSH.
                        bundle.putString("NOTIFICATION_TYPE", "PUSH")
                        intent.putExtras(bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val pendingIntent = intent.let {
                            // A distinct request code per message gives each push its own
                            // PendingIntent, so each notification keeps its own extras.
                            PendingIntent.getActivity(
                                context,
                                System.currentTimeMillis().toInt(),
                                it,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                            )
                        }
                        builder.setContentIntent(pendingIntent)
                    }

                    val showNotification = { notificationBuilder: NotificationCompat.Builder ->
                        takeEffect(notificationBuilder.build())
                    }
                    val image = data.image
                    // With an image, the notification is published only from the bitmap callback,
                    // after setLargeIcon. Without one, it is published immediately with no large
                    // icon.
                    if (image != null) {
                        loadBitmap(context, image, callback = BitmapResultCallback { bitmap ->
                            builder.setLargeIcon(bitmap)
                            showNotification(builder)
                        })
                    } else {
                        showNotification(builder)
                    }
                }
            }
        }
    }

    /**
     * Disposes pending registrations, toggle reads and delivery events; loadBitmap calls are not
     * added to this set.
     */
    override fun clear() = disposables.clear()
}
