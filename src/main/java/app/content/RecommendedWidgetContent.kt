/*
 * Recommended widget item with a header, an optimized image, a text color string, an order and a
 * button.
 */
package app.content

import app.common3.OptimizedImage

data class RecommendedWidgetContent(
    val header: TextDetails,
    val image: OptimizedImage,
    val textColor: String,
    val order: Int,
    val link: Button2
)
