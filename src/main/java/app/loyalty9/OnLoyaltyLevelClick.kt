/*
 * Loyalty level click event carrying the clicked level card's ui model.
 */
package app.loyalty9

import levelcard.LevelCardUiModel

data class OnLoyaltyLevelClick(
    val levelUiModel: LevelCardUiModel,
) : ViewModelCallback() {

    override fun toString(): String = "OnLoyaltyLevelClicked(levelUiModel=$levelUiModel)"
}
