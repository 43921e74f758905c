package app.loyalty9

import app.reducers.LevelsReducer

internal class LevelsChangeHandler(
    private val loyaltyViewModel: LoyaltyViewModel,
    private val type: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        // Type 0 ignores the value and only refreshes. Any other type expects a list of levels.
        when (type) {
            0 -> loyaltyViewModel.refresh()
            else -> {
                val levels = value as List<*>
                loyaltyViewModel.setState(LevelsReducer(1, loyaltyViewModel, levels))
            }
        }
    }
}
