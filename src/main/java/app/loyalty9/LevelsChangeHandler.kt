/*
 * Reacts to an event on LoyaltyViewModel, chosen by type: 0 refreshes and ignores the value, and
 * any other type replaces the level progress bar state.
 */
package app.loyalty9

import app.loyalty.level.LoyaltyLevel

internal class LevelsChangeHandler(
    private val loyaltyViewModel: LoyaltyViewModel,
    private val type: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (type) {
            0 -> loyaltyViewModel.refresh()
            else -> {
                // A value that is not a list, or an element that is not a LoyaltyLevel, throws
                // ClassCastException.
                val levels = value as List<*>
                val mapper = loyaltyViewModel.loyaltyLevelToLevelCardUiModelMapper
                loyaltyViewModel.addListener { it.copy(levelProgressBarState = LevelsData(levels.map { level -> mapper.toUiModel(level as LoyaltyLevel) })) }
            }
        }
    }
}
