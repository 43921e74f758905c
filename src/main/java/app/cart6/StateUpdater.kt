/*
 * Returns a copy of a screen state with its delivery method view state replaced by the stored
 * value, as an (Any) -> Any function.
 */
package app.cart6

import app.delivery5.DeliveryMethodViewState
import app.loyalty9.LoyaltyFeedFragmentState
import app.main.actions.FeedFragmentState

class StateUpdater(
    private val value: DeliveryMethodViewState,
    private val kind: Int,
) : (Any) -> Any {

    override fun invoke(p1: Any): Any {
        // Kind picks the state type: 0 for cart, 1 for feed, and any other value for loyalty feed;
        // a mismatched input throws ClassCastException.
        return when (kind) {
            0 -> (p1 as CartFragmentState).copy(
                deliveryMethodViewState = value,
            )
            1 -> (p1 as FeedFragmentState).copy(
                deliveryMethodViewState = value,
            )
            else -> (p1 as LoyaltyFeedFragmentState).copy(
                deliveryMethodViewState = value,
            )
        }
    }
}
