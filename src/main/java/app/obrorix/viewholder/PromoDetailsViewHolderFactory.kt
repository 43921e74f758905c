package app.obrorix.viewholder

import android.view.ViewGroup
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
import coupon.details.presentation.CouponHolderFactory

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
            REGULAR_COUPON -> CouponHolderFactory(productCardActionProcessor).createViewHolder(viewType, parent, processor)

            else -> {
                // The two enums share constant names but have separate ordinals. The same viewType
                // integer can mean different holders under each kind, so the adapter and factory
                // must agree on kind.
                when (ObroRixItemType.values()[viewType]) {
                    ObroRixItemType.PREVIEW -> {
                        PreviewViewHolder(parent, processor)
                    }
                    ObroRixItemType.HEADER -> {
                        HeaderHolder(parent, processor)
                    }
                    ObroRixItemType.ALERT -> {
                        AlertItemHolder(parent, processor)
                    }
                    ObroRixItemType.CATEGORIES -> {
                        CategoriesItemHolder(parent, processor)
                    }
                    ObroRixItemType.TAG -> {
                        TagViewHolder(parent, processor)
                    }
                    ObroRixItemType.DESCRIPTION -> {
                        DescriptionItemHolder(parent, processor)
                    }
                    ObroRixItemType.DESCRIPTION_EXPANDABLE -> {
                        DescriptionExpandableHolder(parent, processor)
                    }
                    ObroRixItemType.HYBRID_OFFER -> {
                        HybridOfferViewHolder(parent, processor)
                    }
                    ObroRixItemType.PRODUCTS -> {
                        ProductsCarouselViewHolder(
                            parent = parent,
                            actionProcessor = processor,
                            productCardActionProcessor = productCardActionProcessor,
                        )
                    }
                    ObroRixItemType.ECOMMERCE_PRIZE_LIST -> {
                        EcomLoyaltyPrizeListHolder(parent, processor)
                    }
                    ObroRixItemType.ECOMMERCE_LOYALTY_HEADER -> {
                        EcomLoyaltyHeaderHolder(parent, processor)
                    }
                    ObroRixItemType.ECOMMERCE_SUBSCRIBED_DESCRIPTION -> {
                        EcomLoyaltySubscribedDescriptionHolder(parent, processor)
                    }
                    ObroRixItemType.ECOMMERCE_ELEMENT_LIST -> {
                        EcomLoyaltyMissionsHolder(parent, processor)
                    }
                    ObroRixItemType.QUEST_PRESENTS_CAROUSEL -> {
                        QuestPresentsCarouselViewHolder(parent, processor)
                    }
                    ObroRixItemType.QUEST_PRESENTS_LIST -> {
                        QuestPresentsListViewHolder(parent, processor)
                    }
                    ObroRixItemType.QUEST_PARTNERS -> {
                        QuestPartnersViewHolder(parent, processor)
                    }
                    ObroRixItemType.MISSIONS_CAROUSEL -> {
                        QuestMissionsCarouselViewHolder(parent, processor)
                    }
                    ObroRixItemType.QUEST_MISSION_HEADER -> {
                        QuestMissionDetailsViewHolder(parent, processor)
                    }
                    ObroRixItemType.QUEST_COMPLETION_COUNTER -> {
                        QuestCompletionCounterViewHolder(parent, processor)
                    }
                    ObroRixItemType.TERMS_LINK -> {
                        QuestTermsLinkViewHolder(parent, processor)
                    }
                    ObroRixItemType.LEVELS_CAROUSEL -> {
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
