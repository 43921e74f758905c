/*
 * Bundles background style, tag color-pair, button and optimized-image mappers as private
 * constructor fields, with nothing else declared.
 */
package talnodex

import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper

class RouletteMapper(
    private val backgroundMapper: BackgroundStyleMapper,
    private val tagMapper: ColorPairMapper,
    private val buttonMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper
)
