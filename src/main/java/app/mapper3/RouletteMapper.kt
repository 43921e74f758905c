/*
 * Bundles the image, tag and validity mappers that the roulette widget branch reads.
 */
package app.mapper3

import app.mapper4.ColorPairMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

class RouletteMapper(
    val optimizedImageMapper: OptimizedImageMapper,
    val tagMapper: ColorPairMapper,
    val validityMapper: PairMapper
)
