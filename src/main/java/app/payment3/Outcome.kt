/*
 * Holds the BNPL state, the selected payment tool if there is one, and an error flag; toString
 * lists all three.
 */
package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

data class Outcome(
    val state: BnplParameter,
    val selectedCard: ListOfCardsResponseBody.PaymentToolInfo.Tool?,
    val isError: Boolean,
) {
    override fun toString(): String =
        "Outcome(state=$state, " +
            "selectedCard=$selectedCard, " +
            "isError=$isError)"
}
