/*
 * Action2 event carrying the full model of the clicked offer card.
 */
package app.ecom.offer

import app.events2.Action2

data class OnCardClicked(
    val offerCardUiModel: OfferCardUiModel,
) : Action2
