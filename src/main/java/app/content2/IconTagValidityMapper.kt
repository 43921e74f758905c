/*
 * Holds image, icon, tag and validity mappers as public constructor properties and declares no
 * methods of its own.
 */
package app.content2

import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

class IconTagValidityMapper(
    val optimizedImageMapper: OptimizedImageMapper,
    val iconMapper: ColorSchemeMapper,
    val tagMapper: ColorPairMapper,
    val validityMapper: PairMapper
) {
}
