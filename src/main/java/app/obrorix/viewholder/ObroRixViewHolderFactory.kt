package app.obrorix.viewholder

import android.view.ViewGroup
import app.coupon.model.CouponItemType
import app.events2.EventHandler
import favorites.action.ProductCardActionDispatcher
import app.promo.details.ObroRixItemType
import app.obrorix.ui.AlertItemHolder
import app.obrorix.ui.CategoriesItemHolder
import app.obrorix.ui.DescriptionExpandableHolder
import app.obrorix.ui.DescriptionItemHolder
import app.obrorix.ui.EcomLoyaltyHeaderHolder
import app.obrorix.ui.EcomLoyaltyMissionsHolder
import app.obrorix.ui.EcomLoyaltyPrizeListHolder
import app.obrorix.ui.EcomLoyaltySubscribedDescriptionHolder
import app.obrorix.ui.HeaderHolder
import app.obrorix.ui.HybridOfferViewHolder
import app.obrorix.ui.LevelsViewHolder
import app.obrorix.ui.PreviewViewHolder
import app.obrorix.ui.ProductsCarouselViewHolder
import app.obrorix.ui.QuestCompletionCounterViewHolder
import app.obrorix.ui.QuestMissionDetailsViewHolder
import app.obrorix.ui.QuestMissionsCarouselViewHolder
import app.obrorix.ui.QuestPartnersViewHolder
import app.obrorix.ui.QuestPresentsCarouselViewHolder
import app.obrorix.ui.QuestPresentsListViewHolder
import app.obrorix.ui.QuestTermsLinkViewHolder
import app.obrorix.ui.TagViewHolder
import adapter.ActionViewHolder
import adapter.ViewHolderFactory

/**
 * Creates view holders for coupon details items or quest items, depending on [kind].
 */
class ObroRixViewHolderFactory(
    private val productCardActionProcessor: ProductCardActionDispatcher,
    private val kind: Int
) : ViewHolderFactory {
    /**
     * viewType is used as an enum ordinal: it must be the ordinal of CouponItemType or
     * ObroRixItemType, matching kind. A value outside the enum throws
     * ArrayIndexOutOfBoundsException. Reordering enum constants changes which holder a stored
     * viewType yields.
     */
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        processor: EventHandler
    ): ActionViewHolder {

        // Any kind other than REGULAR_COUPON, QUEST included, uses the ObroRixItemType
        // mapping.
        return when (kind) {
            REGULAR_COUPON -> {
                // values() builds a new array on each call. This when is used as an expression
                // with no else, so it must stay exhaustive: adding a CouponItemType constant will
                // not compile until it gets a branch here.
                when (CouponItemType.values()[viewType]) {
                    CouponItemType.DETAILS_PREVIEW -> {
                        CouponDetailsPreviewViewHolder(parent, processor)
                    }
                    CouponItemType.DETAILS_TOGGLE -> {
                        CouponDetailsToggleViewHolder(parent, processor)
                    }
                    CouponItemType.DETAILS_DESCRIPTION -> {
                        ObroRixDescriptionViewHolder(parent, processor)
                    }
                    CouponItemType.DETAILS_HEADER -> {
                        ObroRixHeaderViewHolder(parent, processor)
                    }
                    CouponItemType.DETAILS_TAG -> {
                        ObroRixTagViewHolder(parent, processor)
                    }
                    CouponItemType.DETAILS_PRODUCTS_CAROUSEL -> {
                        // Only the carousel holders receive the product-card dispatcher. The
                        // others get just the generic processor.
                        PromoProductsCarouselViewHolder(
                            parent = parent,
                            actionProcessor = processor,
                            productCardActionProcessor = productCardActionProcessor,
                        )
                    }
                    CouponItemType.RESOURCE_LINK -> {
                        ResourceLinkViewHolder(parent, processor)
                    }
                }
            }

            else -> {
                // The two enums share constant names but have separate ordinals. The same viewType
                // integer can mean different holders under each kind, so the adapter and factory
                // must agree on kind.
                when (ObroRixItemType.values()[viewType]) {
                    ObroRixItemType.DETAILS_PREVIEW -> {
                        PreviewViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_HEADER -> {
                        HeaderHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_ALERT -> {
                        AlertItemHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_CATEGORIES -> {
                        CategoriesItemHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_TAG -> {
                        TagViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_DESCRIPTION -> {
                        DescriptionItemHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_EXPANDABLE_DESCRIPTION -> {
                        DescriptionExpandableHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_OFFER -> {
                        HybridOfferViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_PRODUCTS_CAROUSEL -> {
                        ProductsCarouselViewHolder(
                            parent = parent,
                            actionProcessor = processor,
                            productCardActionProcessor = productCardActionProcessor,
                        )
                    }
                    ObroRixItemType.DETAILS_ECOMMERCE_PRIZE_LIST -> {
                        EcomLoyaltyPrizeListHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_ECOMMERCE_LOYALTY_HEADER -> {
                        EcomLoyaltyHeaderHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_ECOMMERCE_SUBSCRIBED_DESCRIPTION -> {
                        EcomLoyaltySubscribedDescriptionHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_ECOMMERCE_ELEMENT_LIST -> {
                        EcomLoyaltyMissionsHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_PRESENT_CAROUSEL -> {
                        QuestPresentsCarouselViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_QUEST_PRESENTS_LIST -> {
                        QuestPresentsListViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_QUEST_PARTNERS -> {
                        QuestPartnersViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_MISSION_CAROUSEL -> {
                        QuestMissionsCarouselViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_QUEST_MISSION_DETAILS -> {
                        QuestMissionDetailsViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_QUEST_COMPLETION_COUNTER -> {
                        QuestCompletionCounterViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_QUEST_TERMS_LINK -> {
                        QuestTermsLinkViewHolder(parent, processor)
                    }
                    ObroRixItemType.DETAILS_QUEST_LEVELS -> {
                        LevelsViewHolder(parent, processor)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These are the values for kind. Only REGULAR_COUPON is compared; QUEST reaches the else
         * branch like any other value.
         */
        const val REGULAR_COUPON = 0
        const val QUEST = 1
    }
}
