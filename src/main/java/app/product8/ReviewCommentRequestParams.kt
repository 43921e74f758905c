package app.product8

import le.b_2

/**
 * Fields are private, yet equals, hashCode and toString still include them.
 */
data class ReviewCommentRequestParams(
    @b_2("comment") private val comment: String,
    @b_2("rating") private val rating: Int
)
