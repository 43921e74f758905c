/*
 * Finds the position of the selected card in a card list response, keeping p2 when it is already
 * set. When p2 is null, a null response, tool info or tool list, or no matching card, returns
 * null.
 */
package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

class FindSelectedCardIndexLambda {
    suspend fun invoke(state: Outcome, p2: Int?, p3: ListOfCardsResponseBody?): Int? {
        var returnValue = p2
        if (p2 == null) {
            if (p3 != null) {
                val paymentToolInfo = p3.paymentToolInfo
                if (paymentToolInfo != null) {
                    val toolList = paymentToolInfo.toolList
                    if (toolList != null) {
                        var selected = -1
                        // The any call stops at the first match, so with duplicate card numbers
                        // the lowest index wins. A null selected card matches the first entry
                        // whose cardNumber is null.
                        if (
                            toolList.indices.any { idx ->
                                if (toolList[idx].cardNumber == state.selectedCard?.cardNumber) {
                                    selected = idx
                                    true
                                } else false
                            }
                        ) returnValue = selected
                    }
                }
            }
        }
        return returnValue
    }
}
