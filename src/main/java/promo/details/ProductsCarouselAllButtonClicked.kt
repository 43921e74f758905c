package promo.details

import feedui.LinkUiModel

/**
 * The link model is nullable, so a click may carry no link.
 */
data class ProductsCarouselAllButtonClicked(val linkUiModel: LinkUiModel?) :
    ProductAction()
