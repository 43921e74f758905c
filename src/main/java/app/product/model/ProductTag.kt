/*
 * Serializable product tag with an identifier and display text.
 */
package app.product.model

import java.io.Serializable

data class ProductTag(
    val id: String,
    val text: String
) : Serializable
