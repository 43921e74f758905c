/*
 * Row holder that inflates the large subscription-offer layout and, on each bind, passes the
 * ShortOffer and the event handler to the custom offer view.
 */
package app.offers.subscription

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.offers.parcel.ShortOffer
import ru.av.vkusomania.R
import ru.av.widgets.promotion.OfferBySubscriptionView

class OfferBySubscriptionHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_offer_by_subscription_large) {

    /**
     * Nullable lookup: if the layout has no such view, bind sets nothing.
     */
    private val offerView: OfferBySubscriptionView? = itemView.findViewById(R.id.offerBySubscriptionView)

    override fun bind(payloads: List<Any?>?, item: Any) {
        val offer = item as ShortOffer
        offerView?.apply {
            this.actionProcessor = this@OfferBySubscriptionHolder.actionProcessor
            uiModel = offer
        }
    }
}
