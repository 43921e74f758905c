/*
 * Loaded state that holds the cards UI model; withState swaps the model by copying.
 */
package app.cards.action

import app.bonuses.CardsFragmentUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(val uiModel: CardsFragmentUiModel) : FamilyUpdate() {
    override fun withState(uiModel: CardsFragmentUiModel): FamilyUpdate = copy(uiModel = uiModel)

    override fun getState(): CardsFragmentUiModel = uiModel
}
