package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

/**
 * All five mappers are private, so only code in this class can use them.
 */
class ActionItemMapper(
    private val optimizedImageMapper: OptimizedImageMapper,
    private val buttonMapper: ButtonMapper,
    private val iconMapper: ColorSchemeMapper,
    private val tagMapper: ColorPairMapper,
    private val validityMapper: PairMapper
) {
}
