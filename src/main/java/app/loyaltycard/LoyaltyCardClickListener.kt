/*
 * Click handler bound to one card view and an integer mode set at construction. Each click goes to
 * the view's action processor, either as a CLICK action or as an update event wrapping the view's
 * current model; a null processor drops it.
 */
package app.loyaltycard

import android.view.View
import app.loyaltycard.action.LoyaltyCardAction
import app.loyaltycard.action.LoyaltyCardUpdateEvent
import ru.av.widgets.loyaltycard.card.LoyaltyCardView

class LoyaltyCardClickListener(
    private val cardView: LoyaltyCardView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0 sends a plain click; any other value updates the card unless back navigation is enabled
        when (action) {
            0 -> cardView.actionProcessor?.handle(LoyaltyCardAction.CLICK)
            else -> {
                // A null model drops the click in this branch.
                cardView.uiModel?.apply {
                    if (isBackNavigationEnabled) {
                        cardView.actionProcessor?.handle(LoyaltyCardAction.CLICK)
                    } else {
                        cardView.actionProcessor?.handle(LoyaltyCardUpdateEvent(this))
                    }
                }
            }
        }
    }
}
