/*
 * Serializable category entry with an image URL, an optional optimized image, an optional Button2
 * link, an order and an optional header.
 */
package app.home.widget

import app.common3.OptimizedImage
import app.content.Button2
import java.io.Serializable

data class HomeFeedWidgetCategory(
    val id: String,
    val imageUrl: String,
    val optimizedImage: OptimizedImage?,
    val link: Button2?,
    val order: Int,
    val header: String?
) : Serializable
