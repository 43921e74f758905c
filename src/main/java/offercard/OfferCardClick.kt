package offercard

import app.ecom.offer.OfferCardUiModel
import app.events2.Action2

/** An offer card of a carousel was tapped. */
data class OfferCardClick(val offerCardUiModel: OfferCardUiModel) : Action2
