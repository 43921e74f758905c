/*
 * Groups the tag, optimized image, background style and offer type mappers into one injectable
 * holder, with no mapping logic of its own.
 */
package app.coupon

import app.mapper4.BackgroundStyleMapper
import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper
import io.offers.mapping.OfferTypeMapper

class PromoBannerMapper(
        private val tagMapper: ColorPairMapper,
        private val optimizedImageMapper: OptimizedImageMapper,
        private val backgroundMapper: BackgroundStyleMapper,
        private val loyaltyObjectTypeMapper: OfferTypeMapper
)
