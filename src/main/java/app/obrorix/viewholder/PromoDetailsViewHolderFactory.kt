/*
 * Chooses which view holder to create for a promo details list. The constructor's kind fixes the
 * mode for the factory's whole lifetime. With REGULAR_COUPON, every viewType is handed to a
 * CouponHolderFactory built with the product-card dispatcher. With any other kind, viewType is
 * read as a position in PromoDetailsItemType and the matching holder is built. On that path only
 * the products carousel holder also gets the product-card dispatcher; the rest get just the parent
 * and the event handler.
 */
package app.obrorix.viewholder

import android.view.ViewGroup
import app.events2.EventHandler
import favorites.action.ProductCardActionDispatcher
import app.promo.details.PromoDetailsItemType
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
class PromoDetailsViewHolderFactory(
    private val productCardActionProcessor: ProductCardActionDispatcher,
    private val kind: Int
) : ViewHolderFactory {
    /**
     * The meaning of viewType depends on kind, so the adapter must report view types in the scheme
     * this factory was built for.
     */
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        processor: EventHandler
    ): ActionViewHolder {

        // Any value other than 0 takes the second path, including QUEST (1) and numbers not named
        // in the companion.
        return when (kind) {
            // A new CouponHolderFactory is created on each call, and viewType, parent and handler
            // are passed to it unchanged.
            REGULAR_COUPON -> CouponHolderFactory(productCardActionProcessor).createViewHolder(viewType, parent, processor)

            else -> {
                // viewType is an index into the enum's declaration order, so reordering the
                // constants changes which holder each number builds. A negative value, or one at
                // or beyond the number of constants, throws ArrayIndexOutOfBoundsException. The
                // when has no else branch, so it must list every constant of PromoDetailsItemType
                // to compile, and adding a constant requires a new branch here.
                when (PromoDetailsItemType.values()[viewType]) {
                    PromoDetailsItemType.PREVIEW -> {
                        PreviewViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.HEADER -> {
                        HeaderHolder(parent, processor)
                    }
                    PromoDetailsItemType.ALERT -> {
                        AlertItemHolder(parent, processor)
                    }
                    PromoDetailsItemType.CATEGORIES -> {
                        CategoriesItemHolder(parent, processor)
                    }
                    PromoDetailsItemType.TAG -> {
                        TagViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.DESCRIPTION -> {
                        DescriptionItemHolder(parent, processor)
                    }
                    PromoDetailsItemType.DESCRIPTION_EXPANDABLE -> {
                        DescriptionExpandableHolder(parent, processor)
                    }
                    PromoDetailsItemType.HYBRID_OFFER -> {
                        HybridOfferViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.PRODUCTS -> {
                        // Named arguments pass the factory's product-card dispatcher alongside the
                        // list's event handler.
                        ProductsCarouselViewHolder(
                            parent = parent,
                            actionProcessor = processor,
                            productCardActionProcessor = productCardActionProcessor,
                        )
                    }
                    PromoDetailsItemType.ECOMMERCE_PRIZE_LIST -> {
                        EcomLoyaltyPrizeListHolder(parent, processor)
                    }
                    PromoDetailsItemType.ECOMMERCE_LOYALTY_HEADER -> {
                        EcomLoyaltyHeaderHolder(parent, processor)
                    }
                    PromoDetailsItemType.ECOMMERCE_SUBSCRIBED_DESCRIPTION -> {
                        EcomLoyaltySubscribedDescriptionHolder(parent, processor)
                    }
                    PromoDetailsItemType.ECOMMERCE_ELEMENT_LIST -> {
                        EcomLoyaltyMissionsHolder(parent, processor)
                    }
                    PromoDetailsItemType.QUEST_PRESENTS_CAROUSEL -> {
                        QuestPresentsCarouselViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.QUEST_PRESENTS_LIST -> {
                        QuestPresentsListViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.QUEST_PARTNERS -> {
                        QuestPartnersViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.MISSIONS_CAROUSEL -> {
                        QuestMissionsCarouselViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.QUEST_MISSION_HEADER -> {
                        QuestMissionDetailsViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.QUEST_COMPLETION_COUNTER -> {
                        QuestCompletionCounterViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.TERMS_LINK -> {
                        QuestTermsLinkViewHolder(parent, processor)
                    }
                    PromoDetailsItemType.LEVELS_CAROUSEL -> {
                        LevelsViewHolder(parent, processor)
                    }
                }
            }
        }
    }

    /**
     * These are the values meant for kind. Only REGULAR_COUPON is tested directly; QUEST reaches
     * the else branch the same way any other non-zero value does.
     */
    companion object {
        const val REGULAR_COUPON = 0
        const val QUEST = 1
    }
}
