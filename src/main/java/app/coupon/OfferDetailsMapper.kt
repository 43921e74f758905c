package app.coupon

import app.mapper4.ColorPairMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

/**
 * Keeps the image, tag and validity mappers private; declares no methods.
 */
class OfferDetailsMapper(
        private val optimizedImageMapper: OptimizedImageMapper,
        private val tagMapper: ColorPairMapper,
        private val validityMapper: PairMapper
)
