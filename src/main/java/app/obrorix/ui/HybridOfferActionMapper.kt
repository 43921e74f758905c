/*
 * Acts as a function from Action2 to Action2, so it can be passed wherever an action mapper is
 * expected. Branches are checked in order, and each matched action is rebuilt from its fields.
 */
package app.obrorix.ui

import app.events2.Action2
import hybridofferdetails.BundleItemPresenter
import hybridofferdetails.FocusChangedAction
import hybridofferdetails.HybridOfferDetailsCarouselAction
import hybridofferdetails.NavigateAction
import app.carousel2.OnCarouselFocusChanged
import app.carousel2.OnHybridOfferPartSelected
import app.carousel2.OnNavigateWithLink

/**
 * Maps each detail-screen carousel action to the matching screen action; other actions pass as
 * they are.
 */
class HybridOfferActionMapper(
    private val receiver: Any
) : (Action2) -> Action2 {
    override fun invoke(action: Action2) = with(receiver) {
        when (action) {
            is BundleItemPresenter -> {
                // Only the bundle's id and the checked flag are carried into the new event.
                OnHybridOfferPartSelected(
                    partId = action.bundle.id,
                    isChecked = action.isChecked,
                )
            }
            is NavigateAction -> {
                OnNavigateWithLink(
                    link = action.link
                )
            }
            is FocusChangedAction -> {
                // The focus action's trackingAction becomes the event's partUiModel.
                OnCarouselFocusChanged(
                    partUiModel = action.trackingAction
                )
            }
            else -> action
        }
    }
}
