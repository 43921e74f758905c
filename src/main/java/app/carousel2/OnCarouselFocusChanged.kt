/*
 * Event value that carries the hybrid offer part that gained carousel focus.
 */
package app.carousel2

import ui.hybridofferpart.HybridOfferPartUiModel

data class OnCarouselFocusChanged(
    val partUiModel: HybridOfferPartUiModel
) : BaseTab()
