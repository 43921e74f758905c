package hybridofferdetails

import app.events2.Action2
import feedui.LinkUiModel
import ui.hybridofferpart.HybridOfferPartUiModel

/** What the promo details' hybrid offer carousel reports to its screen. */
sealed class HybridOfferDetailsCarouselAction : Action2

/** A part's switch turned on or off. */
data class BundleItemPresenter(val bundle: HybridOfferPartUiModel, val isChecked: Boolean) : HybridOfferDetailsCarouselAction()

/** A part's hyperlink or a link in its description tapped. */
data class NavigateAction(val link: LinkUiModel) : HybridOfferDetailsCarouselAction()

/** The carousel settled on a part (or shows its only part). */
data class FocusChangedAction(val trackingAction: HybridOfferPartUiModel) : HybridOfferDetailsCarouselAction()
