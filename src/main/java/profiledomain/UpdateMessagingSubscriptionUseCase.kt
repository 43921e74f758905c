/*
 * Sends a subscription's new on or off state to the profile API, picking the endpoint by
 * subscription type.
 */
package profiledomain

import api.ProfileApi
import app.network.config.SubscribeMessagingRequestParams
import io.reactivex.rxjava3.core.Completable
import usersettings.SubscriptionType

/** Turns one of the user's message subscriptions on or off. */
class UpdateMessagingSubscriptionUseCase(private val profileApi: ProfileApi) {
    operator fun invoke(type: SubscriptionType, enable: Boolean): Completable {
        val params = SubscribeMessagingRequestParams(enable)
        // This when has no else branch, so a new SubscriptionType entry won't compile until it
        // gets its own endpoint.
        return when (type) {
            SubscriptionType.EMAIL -> profileApi.updateEmailSubscription(params)
            SubscriptionType.SMS -> profileApi.updateSmsSubscription(params)
            SubscriptionType.RECEIPT -> profileApi.updateReceiptSubscription(params)
        }
    }
}
