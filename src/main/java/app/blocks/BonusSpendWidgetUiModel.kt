/*
 * Parcelable list item that wraps a bonus-spend UI model and uses its id as the diff key.
 */
package app.blocks

import app.feed.ui.BonusSpendUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusSpendWidgetUiModel(val id: String, val uiModel: BonusSpendUiModel) :
    ItemsWrapper() {
    override val diffKey: Any
        get() = id
}
