/*
 * Loading state that wraps the cards UI model; withState returns a copy holding the new model.
 */
package app.cards.action

import app.bonuses.CardsFragmentUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Loading(val uiModel: CardsFragmentUiModel) : FamilyUpdate() {
    override fun withState(uiModel: CardsFragmentUiModel): FamilyUpdate = copy(uiModel = uiModel)
    override fun getState(): CardsFragmentUiModel = uiModel
}
