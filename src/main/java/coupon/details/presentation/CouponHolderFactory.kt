/*
 * Builds the recycler view holder for each row type of the coupon details list, choosing the
 * holder class by the row's CouponItemType. Every holder gets the parent view group and the event
 * handler passed to createViewHolder. Only the products carousel also gets the product card
 * dispatcher that this factory was constructed with.
 */
package coupon.details.presentation

import adapter.ActionViewHolder
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.coupon.model.CouponItemType
import app.events2.EventHandler
import app.obrorix.viewholder.CouponDetailsPreviewViewHolder
import app.obrorix.viewholder.CouponDetailsToggleViewHolder
import app.obrorix.viewholder.PromoDetailsDescriptionViewHolder
import app.obrorix.viewholder.PromoDetailsHeaderViewHolder
import app.obrorix.viewholder.PromoDetailsTagViewHolder
import app.obrorix.viewholder.PromoProductsCarouselViewHolder
import app.obrorix.viewholder.ResourceLinkViewHolder
import favorites.action.ProductCardActionDispatcher

/**
 * The coupon details rows' holders (app.obrorix.viewholder.PromoDetailsViewHolderFactory's REGULAR_COUPON
 * branch, moved here so that the coupon's list does not wait for the quest rows).
 */
class CouponHolderFactory(
    private val productCardActionProcessor: ProductCardActionDispatcher,
) : ViewHolderFactory {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        processor: EventHandler
    ): ActionViewHolder {
        // The view type is read as an index into CouponItemType's constants, so the adapter must
        // give each row its constant's ordinal; a number outside that range throws, and reordering
        // the enum changes which holder each number gets. The when has no else branch, so a new
        // constant will not compile until it has a holder.
        return when (CouponItemType.values()[viewType]) {
            CouponItemType.PREVIEW -> {
                CouponDetailsPreviewViewHolder(parent, processor)
            }
            CouponItemType.TOGGLE -> {
                CouponDetailsToggleViewHolder(parent, processor)
            }
            CouponItemType.DESCRIPTION -> {
                PromoDetailsDescriptionViewHolder(parent, processor)
            }
            CouponItemType.HEADER -> {
                PromoDetailsHeaderViewHolder(parent, processor)
            }
            CouponItemType.TAG -> {
                PromoDetailsTagViewHolder(parent, processor)
            }
            // This is the only holder that takes the dispatcher, and it uses named arguments to
            // keep the two processors apart.
            CouponItemType.PRODUCTS -> {
                PromoProductsCarouselViewHolder(
                    parent = parent,
                    actionProcessor = processor,
                    productCardActionProcessor = productCardActionProcessor,
                )
            }
            CouponItemType.PARTNER_LINK -> {
                ResourceLinkViewHolder(parent, processor)
            }
        }
    }
}
