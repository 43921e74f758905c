/*
 * Holds tag, icon and image mappers as public properties and declares no methods.
 */
package app.content2

import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import images.OptimizedImageMapper

class IconTagImageMapper(
    val tagMapper: ColorPairMapper,
    val iconMapper: ColorSchemeMapper,
    val optimizedImageMapper: OptimizedImageMapper
) {
}
