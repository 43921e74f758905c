/*
 * Parcelable block that carries a charity view model and uses its id as the diff key.
 */
package app.blocks

import app.charity.CharityViewUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CharityWidgetUiModel(val id: String, val charityViewUiModel: CharityViewUiModel) :
    Block() {
    override val diffKey: Any
        get() = id
}
