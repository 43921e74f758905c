package app.cartpayment.ui

import analytics.AnalyticsManager
import app.card.CardState
import network.error.NetworkApiException

/**
 * The order status screen's two state reducers (moved out of the merged MultiLambda, whose branches
 * 18 and 19 hand on here): [branch] 18 reloads with a payment error's message, 19 keeps the state.
 */
class CheckoutStateReducer(
    val branch: Int,
    val captured: Any?,
    val payload: Any?,
) : (CheckoutState) -> CheckoutState {

    /**
     * Branch 18 swaps the state for Loading with the error's display message. Every other branch
     * passes the state through unchanged.
     */
    override fun invoke(state: CheckoutState): CheckoutState {
      when (branch) {
        18 -> {
          return Loading(orderCode = (captured as SavedPaymentsViewModel).argument.orderCode, errorMessage = (payload as NetworkApiException).message)
        }
        else -> {
          // Returns the captured state unchanged; a confirmed order is reported to analytics.
          val checkoutState = captured as CheckoutState
          when (checkoutState) {
            is Confirmed -> AnalyticsManager.track(CardState((payload as SavedPaymentsViewModel).argument.orderCode, 1))
            is Loading, is Cancelled, is NotPaid, is Unknown -> Unit
          }
          return checkoutState
        }
      }
    }
}
