/*
 * Turns CartAdapter's view type int back into a CartViewType and builds the matching holder.
 */
package app.catalog.bindings

import android.view.ViewGroup
import adapter.ActionViewHolder
import adapter.ViewHolderFactory
import app.events2.EventHandler

class CartViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
        when (CartViewType.entries[viewType]) {
            CartViewType.ENTRY,
            CartViewType.GIFT,
            CartViewType.UNAVAILABLE,
            CartViewType.STAMP,
            -> CartEntryViewHolder(parent, processor)
            CartViewType.HEADER -> CartProductListHeaderViewHolder(parent, processor)
            CartViewType.REFERENCE_PRODUCTS -> CartReferenceProductsViewHolder(parent, processor)
            CartViewType.BANNER -> CartBannerViewHolder(parent, processor)
            CartViewType.ALERT -> CartProductListAlertViewHolder(parent, processor)
        }
}
