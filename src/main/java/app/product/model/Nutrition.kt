/*
 * Serializable bundle of a product's nutrition values, each an optional string.
 */
package app.product.model

import java.io.Serializable

data class Nutrition(
    val carbohydrates: String?,
    val proteins: String?,
    val fats: String?,
    val kCals: String?,
    val kJs: String?
) : Serializable
