/*
 * Bundles tag color-pair, button and optimized-image mappers as private constructor fields.
 */
package talnodex

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper

class EcomLoyaltyUnsubscribedWidgetMapper(
    private val tagMapper: ColorPairMapper,
    private val buttonMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper
)
