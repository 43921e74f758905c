/*
 * Collects one theme's display data: texts, background color and image, plain and active tags,
 * text color, order, optional buttons, and a non-null product carousel beside nullable ids.
 */
package theme

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Background
import app.content.Button2

data class ThemeContent(
    val title: String,
    val subtitle: String,
    val backgroundColor: Background?,
    val backgroundImage: OptimizedImage,
    val tag: Tag,
    val activeTag: Tag,
    val textColor: Int,
    val detailsButton: Button2?,
    val order: Int,
    val productCarouselButton: Button2?,
    val productCarouselIds: List<String>?,
    val productCarousel: List<Product>,
)
