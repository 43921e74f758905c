/*
 * Decides which cart row layout each list item gets. getItemViewType sorts a model by its class,
 * and sorts cart entries further by their flags, into a CartViewType. It returns that type's
 * ordinal, which CartViewHolderFactory turns back into the enum to pick a holder.
 */
package app.catalog.bindings

import adapter.FactoryListAdapter
import app.cart.ui2.CartBannerUiModel
import app.cart.ui2.CartEmptyUiModel
import app.cart.ui2.CartProductsCarouselUiModel
import app.events2.EventHandler
import app.parcel2.CartEntryUiModel
import app.parcel2.CartAlertUiModel

class CartAdapter(viewHolderFactory: CartViewHolderFactory, actionProcessor: EventHandler) :
    FactoryListAdapter(actionProcessor, viewHolderFactory) {

    override fun getItemViewType(position: Int): Int {
        val any = getItem(position)
        val viewType = when (any) {
            is CartEmptyUiModel -> CartViewType.HEADER
            is CartEntryUiModel -> {
                // The flags are checked in this order. An entry that is both out of stock and a
                // gift is UNAVAILABLE, and a gift that also has a stamps threshold is GIFT.
                when {
                    any.isOutOfStock -> CartViewType.UNAVAILABLE
                    any.isGift -> CartViewType.GIFT
                    any.stampsThreshold != null -> CartViewType.STAMP
                    else -> CartViewType.ENTRY
                }
            }
            is CartAlertUiModel -> CartViewType.ALERT
            is CartProductsCarouselUiModel -> CartViewType.REFERENCE_PRODUCTS
            is CartBannerUiModel -> CartViewType.BANNER
            else -> error("Provided view type ${any::class.simpleName} is not supported")
        }
        return viewType.ordinal
    }
}
