/*
 * Serializable promo entry with an image, an optional button and an order, plus optional text with
 * an Int color and a separate textVisibility flag.
 */
package app.home.widget

import app.common3.OptimizedImage
import app.content.Button2
import java.io.Serializable

data class Promo(
    val id: String,
    val imageUrl: String,
    val button: Button2?,
    val order: Int,
    val text: String?,
    val textColor: Int?,
    val textVisibility: Boolean,
    val optimizedImage: OptimizedImage?
) : Serializable
