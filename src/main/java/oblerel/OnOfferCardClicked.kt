package oblerel

import app.ecom.offer.OfferCardUiModel

/**
 * Carousel event that carries a single offer card model.
 */
internal data class OnOfferCardClicked(val offerCardUiModel: OfferCardUiModel) : OffersCarouselEvent()
