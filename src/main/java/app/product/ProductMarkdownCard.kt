/*
 * Serializable card with optional title text, body text and image.
 */
package app.product

import app.common3.Image
import java.io.Serializable

data class ProductMarkdownCard(
    val titleText: String?,
    val text: String?,
    val image: Image?
) : Serializable
