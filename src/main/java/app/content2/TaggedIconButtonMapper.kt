/*
 * Holds image, button, icon, tag and validity mappers as public constructor properties and
 * declares no methods of its own.
 */
package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

class TaggedIconButtonMapper(
    val optimizedImageMapper: OptimizedImageMapper,
    val buttonMapper: ButtonMapper,
    val iconMapper: ColorSchemeMapper,
    val tagMapper: ColorPairMapper,
    val validityMapper: PairMapper
) {
}
