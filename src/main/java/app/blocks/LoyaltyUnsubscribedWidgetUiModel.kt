/*
 * Parcelable block for the loyalty unsubscribed widget, wrapping a loyalty UI model.
 */
package app.blocks

import app.loyalty.model.LoyaltyUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoyaltyUnsubscribedWidgetUiModel(val uiModel: LoyaltyUiModel) : Block() {
    /**
     * The wrapped model's label is the diff key, so blocks with equal labels share a key.
     */
    override val diffKey: Any
        get() = uiModel.label
}
