/*
 * Signals that a banner was clicked, carrying its UI model.
 */
package app.promo.banner

import app.events2.Action2

data class BannerClicked(val uiModel: BannerViewUiModel) : Action2
