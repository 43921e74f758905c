/*
 * Bundles the tag and optimized image mappers that the charity widget branch uses.
 */
package app.mapper3

import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper

class TagAndImageMapper(
    val tagMapper: ColorPairMapper,
    val optimizedImageMapper: OptimizedImageMapper
)
