/*
 * Firebase Cloud Messaging service that turns each incoming message into a MessageReceived action
 * and each refreshed token into NewTokenReceived, handing both to an action processor. Its
 * dependencies come from a lazily built component in onCreate, which Android runs before these
 * callbacks, so the lateinit fields are set by then. Effects published by the effects holder are
 * subscribed to and passed to a PushEffectProcessor bound to this service. In onDestroy both the
 * action processor and the effect publisher are disposed.
 */
package ru.av.feature.notifications.service

import io.reactivex.rxjava3.internal.functions.Functions
import c0.DefaultFlags
import com.google.firebase.messaging.FirebaseMessagingService
import app.events2.DisposableActionProcessor
import app.disposables.EffectsHolder
import notifications.PushEffectProcessor
import io.reactivex.rxjava3.kotlin.addTo
import app.di.factories.FeatureFactory
import notifications.PushServiceComponent as AppComponent
import push.MessageReceived
import push.NewTokenReceived
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.rxjava3.functions.Consumer
import app.error3.Logger2

/**
 * Сервис работы с FCM, обрабатывает пуш-уведомления
 */
class PushNotificationService : FirebaseMessagingService() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Зависимости
     */
    private lateinit var defaultFlags: DefaultFlags
    private lateinit var actionProcessor: DisposableActionProcessor
    private lateinit var effectPublisher: EffectsHolder

    /**
     * Lazy, so the component is created in onCreate on first access.
     */
    private val componentLazy = lazy(FeatureFactory(this, 5))

    /** Where the notifications that the push effects carry are posted (PushEffectProcessor). */
    val notificationManagerCompat: NotificationManagerCompat by lazy { NotificationManagerCompat.from(this) }

    override fun onMessageReceived(message: RemoteMessage) {
        // overrideTag is a shared Logger2 property, set again on each message before logging its
        // data map.
        Logger2.overrideTag = "push"
        Logger2.debug("onMessageReceived: ${message.getData()}")
        actionProcessor.handle(MessageReceived(message))
    }

    override fun onNewToken(token: String) {
        actionProcessor.handle(NewTokenReceived(token))
    }

    override fun onCreate() {
        super.onCreate()

        // The cast throws ClassCastException if the factory returns another component type.
        val component = componentLazy.value as AppComponent
        actionProcessor = component.actionProcessorProvider.get()
        effectPublisher = component.effectPublisherProvider.get()
        defaultFlags = component.defaultFlagsProvider.get()

        val effectsHolder = effectPublisher.getEffects()
        val observer = PushEffectProcessor(this)
        val subscription = effectsHolder.getEvents()
            .subscribe(Consumer { observer(it) }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
        // The subscription goes into the holder's disposable container rather than into a field of
        // this service.
        subscription.addTo(effectsHolder.getDisposables())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, releasing the processor and then the effect publisher.
        actionProcessor.dispose()
        effectPublisher.dispose()
    }
}
