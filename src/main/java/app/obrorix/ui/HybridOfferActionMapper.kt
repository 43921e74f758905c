package app.obrorix.ui

import app.promo.details.ScreenProvider
import hybridofferdetails.BundleItemPresenter
import hybridofferdetails.FocusChangedAction
import hybridofferdetails.HybridOfferDetailsCarouselAction
import hybridofferdetails.NavigateAction
import presentation.CarouselAction
import app.carousel2.CarouselFocusChanged
import app.carousel2.OnHybridOfferPartSelected
import app.carousel2.OnNavigateWithLink

/**
 * Maps each detail-screen carousel action to the matching generic CarouselAction.
 */
class HybridOfferActionMapper(
    private val receiver: ScreenProvider
) : (HybridOfferDetailsCarouselAction) -> CarouselAction {
    override fun invoke(action: HybridOfferDetailsCarouselAction) = with(receiver) {
        // Used as an expression, so this when must cover every action subtype; adding a subtype
        // without a branch fails to compile.
        when (action) {
            is BundleItemPresenter -> {
                // The bundle id becomes the tab index and offerId becomes the slide index.
                OnHybridOfferPartSelected(
                    tabIndex = action.bundle.id,
                    offerSlideIndex = action.offerId,
                )
            }
            is NavigateAction -> {
                OnNavigateWithLink(
                    link = action.link
                )
            }
            is FocusChangedAction -> {
                CarouselFocusChanged(
                    action = action.trackingAction
                )
            }
        }
    }
}
