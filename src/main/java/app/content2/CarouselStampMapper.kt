package app.content2

import app.mapper4.ColorPairMapper
import app.mapper4.CarouselStampProductsMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

/**
 * Groups tag, validity, stamp-products and image mappers, all exposed as public properties.
 */
class CarouselStampMapper(
    val tagMapper: ColorPairMapper,
    val validityMapper: PairMapper,
    val carouselStampProductsMapper: CarouselStampProductsMapper,
    val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper
) {
}
