package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

/**
 * Holds button, validity, image and tag mappers as public properties.
 */
class ButtonValidityImageMapper(
    val buttonNetworkDataToButtonMapper: ButtonMapper,
    val validityMapper: PairMapper,
    val optimizedImageMapper: OptimizedImageMapper,
    val tagMapper: ColorPairMapper
) {
}
