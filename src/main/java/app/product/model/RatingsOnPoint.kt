/*
 * Serializable pair of a rating field and its integer value.
 */
package app.product.model

import java.io.Serializable

data class RatingsOnPoint(
    val field: RatingField,
    val value: Int
) : Serializable
