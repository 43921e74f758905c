/*
 * Bundles a tag color-pair mapper and an optimized-image mapper as private fields.
 */
package talnodex

import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper

class QuestWidgetMapper(
    private val tagMapper: ColorPairMapper,
    private val optimizedImageMapper: OptimizedImageMapper
)
