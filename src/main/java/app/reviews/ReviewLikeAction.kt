package app.reviews

import app.events2.Action2

/**
 * A like (true), dislike (false) or cleared vote (null) on a product's review, as the product
 * details screen hands it to its review-like processor.
 */
data class ReviewLikeAction(
    val reviewId: String,
    val like: Boolean?,
    val productCode: String,
    val condition: String?,
) : Action2
