package subscriptions

/** View types of the subscriptions list; the ordinal is the view type the adapter hands its holder factory. */
enum class SubscriptionItemType { SUBSCRIPTION_TYPE_SUBSCRIPTION, SUBSCRIPTION_TYPE_EMPTY }
