/*
 * Failure state that pairs the cards UI model with title, message, icon and action-text resource
 * IDs; withState keeps those IDs and replaces only the model.
 */
package app.cards.action

import app.bonuses.CardsFragmentUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Error(val uiModel: CardsFragmentUiModel, val titleRes: Int, val messageRes: Int, val iconRes: Int, val actionTextRes: Int) : FamilyUpdate() {
    override fun withState(uiModel: CardsFragmentUiModel): FamilyUpdate = copy(uiModel = uiModel)

    override fun getState(): CardsFragmentUiModel = uiModel

}
