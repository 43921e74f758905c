package talnodex

import app.mapper4.ButtonMapper
import images.OptimizedImageMapper

/**
 * Pairs a ButtonMapper for links with an OptimizedImageMapper for promo items.
 */
class PromoMapper(
    private val linkMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper
)
