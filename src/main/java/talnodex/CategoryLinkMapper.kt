package talnodex

import app.mapper4.ButtonMapper
import images.OptimizedImageMapper

/**
 * Pairs a ButtonMapper for category links with an OptimizedImageMapper.
 */
class CategoryLinkMapper(
    private val linkMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper
)
