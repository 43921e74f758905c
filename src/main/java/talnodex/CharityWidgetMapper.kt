/*
 * Bundles a tag color-pair mapper with an optimized-image mapper as private fields.
 */
package talnodex

import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper

class CharityWidgetMapper(
    private val tagMapper: ColorPairMapper,
    private val optimizedImageMapper: OptimizedImageMapper
)
