/*
 * Data holder pairing an additional-option place type with an optional order number.
 */
package banners

import analytics.ImageLoader2

data class ExtraBannerType(val placeType: AdditionalOptionUiModel, val orderNumber: String?) :
    ImageLoader2()
