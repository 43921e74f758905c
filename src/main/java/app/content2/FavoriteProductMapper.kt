/*
 * Holds icon, tag, validity, button and image mappers plus a FavoriteProductPartMapper as public
 * constructor properties, without any mapping method of its own.
 */
package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

class FavoriteProductMapper(
    val iconMapper: ColorSchemeMapper,
    val tagMapper: ColorPairMapper,
    val validityMapper: PairMapper,
    val favoriteProductPartMapper: FavoriteProductPartMapper,
    val buttonMapper: ButtonMapper,
    val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper,
) {

}
