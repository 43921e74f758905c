/*
 * Supplies a diff-based list with one kind of row, fixed by the constructor's viewType rather than
 * by each item. Mode 0 overrides only the payload bind and mode 1 only the plain bind, and every
 * other bind path falls through to the base adapter.
 */
package app.offers.subscription

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import app.events2.EventHandler
import app.offers.parcel.ShortOffer
import app.productcard.ProductCardImageViewHolder

// viewType 0 shows subscription offers, any other value shows product card images
class OfferBySubscriptionAdapter(
    private val actionProcessor: EventHandler,
    private val viewType: Int
) :
    DiffListAdapter() {

    /**
     * The list's viewType argument is ignored; the adapter-wide value picks the holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when(this.viewType){
            0 -> OfferBySubscriptionHolder(parent, actionProcessor)
            else -> ProductCardImageViewHolder(parent, actionProcessor)
        }
    }

    override fun bindHolder(holder: BaseViewHolder, position: Int) {
        when(viewType) {
            1 -> (holder as ProductCardImageViewHolder).bind(null, getItem(position))
            else -> super.bindHolder(holder, position)
        }
    }

    override fun bindHolderWithPayloads(holder: BaseViewHolder, position: Int, payloads: List<Any?>) {
        when(viewType){
            // Payloads are dropped here: the offer holder rebinds the whole item with null
            // payloads.
            0 -> (holder as OfferBySubscriptionHolder).bind(null, getItem(position) as ShortOffer)
            else -> super.bindHolderWithPayloads(holder, position, payloads)
        }
    }
}
