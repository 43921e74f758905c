package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import app.mapper4.SourceItemMapper
import images.OptimizedImageMapper

/**
 * Gathers icon, tag, validity, button, toggle and image mappers; all six are public properties for
 * callers.
 */
class CompositeItemMapper(
    val iconMapper: ColorSchemeMapper,
    val tagMapper: ColorPairMapper,
    val validityMapper: PairMapper,
    val buttonMapper: ButtonMapper,
    val toggleMapper: SourceItemMapper,
    val optimizedImageMapper: OptimizedImageMapper
) {
}
