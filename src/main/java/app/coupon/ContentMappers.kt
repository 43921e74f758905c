/*
 * Bundles description, optimized image and button mappers so they can be passed as one dependency.
 */
package app.coupon

import app.mapper4.ButtonMapper
import app.media.DescriptionMapper
import images.OptimizedImageMapper

class ContentMappers(
        val descriptionMapper: DescriptionMapper,
        val imageMapper: OptimizedImageMapper,
        val buttonMapper: ButtonMapper
)
