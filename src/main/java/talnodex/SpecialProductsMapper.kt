/*
 * Exposes a button mapper and an optimized-image mapper publicly, and BannerMapper reads both.
 */
package talnodex

import app.mapper4.ButtonMapper
import images.OptimizedImageMapper

class SpecialProductsMapper(
    val buttonMapper: ButtonMapper,
    val optimizedImageMapper: OptimizedImageMapper
)
