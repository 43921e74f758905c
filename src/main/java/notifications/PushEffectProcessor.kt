/*
 * Callable function object bound to a PushNotificationService receiver. When invoked with an
 * effect, it casts the effect to PublishNotification and posts that notification through the
 * service's NotificationManagerCompat. Any other argument type fails at the cast with
 * ClassCastException.
 */
package notifications

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

import push.PublishNotification

import ru.av.feature.notifications.service.PushNotificationService

class PushEffectProcessor(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    PushNotificationService::class.java,
    "processEffect",
    "processEffect(Lru/av/feature/notifications/service/presentation/PushServiceEffect;)V",
    0
), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        val publishNotification: PublishNotification = p0 as PublishNotification
        val receiver: PushNotificationService = this.receiver as PushNotificationService
        if (publishNotification is PublishNotification) {
            // With the fixed id 0, each notification posted here replaces the previous one with
            // that id.
            receiver.notificationManagerCompat.notify(0, publishNotification.notification)
        } else {
            throw NoWhenBranchMatchedException()
        }
        return Unit
    }

}
