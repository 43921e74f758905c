/*
 * Screen action carrying a FraudMon review event; toString reports it as
 * HandleFraudMonCheckResult.
 */
package app.payment3

import app.event.BnplOrderEvent

data class FraudMonCheckResult(
    val fraudMonReviewState: BnplOrderEvent,
) : ScreenAction() {
    override fun toString(): String =
        "HandleFraudMonCheckResult(fraudMonReviewState=$fraudMonReviewState)"
}
