package ru.av.widgets.subscriptions

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler
import subscription.BaseSubscriptionItem
import subscription.Subscription
import subscriptions.EmptySubscriptionViewHolder
import subscriptions.SubscriptionItemType
import subscriptions.SubscriptionViewHolder

/**
 * The subscription list's adapter: the subscription mode (14) of the merged `app.ui.adapter2.ViewTypeAdapter` and the
 * subscription branch of its merged holder factory `adapter2.MultiTypeViewHolderFactory`, moved here so that the list
 * builds before the merged classes' other screens do; both merged classes hand that branch on to this one.
 */
class SubscriptionsAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
            when (SubscriptionItemType.values()[position]) {
                // This is the default for every unmatched viewType, so a mistyped screen number
                // still yields subscription holders. It only throws when position is not 0 or 1,
                // since SubscriptionItemType has exactly two constants here.
                SubscriptionItemType.SUBSCRIPTION_TYPE_SUBSCRIPTION -> SubscriptionViewHolder(
                    parent,
                    processor
                )
                SubscriptionItemType.SUBSCRIPTION_TYPE_EMPTY -> EmptySubscriptionViewHolder(
                    parent,
                    processor
                )
            }
    }

    companion object {
        /**
         * "as" binds tighter than "is", so the item is cast to BaseSubscriptionItem first and then tested. Only a
         * Subscription gets view type 0; any other subtype throws.
         */
        fun viewTypeOf(item: Any?): Int =
            if (item as BaseSubscriptionItem is Subscription)
            0
            else throw NoWhenBranchMatchedException()
    }
}
