package app.content2

import app.mapper4.ColorSchemeMapper
import images.OptimizedImageMapper

/**
 * Holds the part, icon and image mappers as public properties.
 */
class HybridOfferMapper(
    val hybridOfferPartMapper: HybridOfferPartMapper,
    val iconMapper: ColorSchemeMapper,
    val optimizedImageMapper: OptimizedImageMapper
){

}
