/*
 * Copies a state so it carries the given loyalty card model. Mode 0 copies a FeedFragmentState and
 * also sets the expanded theme background height. Other modes copy a LoyaltyFeedFragmentState, and
 * a mismatched state type throws ClassCastException.
 */
package app.main.actions

import app.loyaltycard.LoyaltyCardUiModel
import app.loyalty9.LoyaltyFeedFragmentState
import ru.av.vkusomania.R

class StateReducer(
    private val loyaltyCardUiModel: LoyaltyCardUiModel,
    private val mode: Int
): (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> (p1 as FeedFragmentState).copy(
                loyaltyCardUiModel = loyaltyCardUiModel,
                themeBackgroundViewHeightRes = R.dimen.home_feed_theme_background_view_expanded_height
            )
            else -> (p1 as LoyaltyFeedFragmentState).copy(
                loyaltyCardUiModel = loyaltyCardUiModel
            )
        }
    }

}
