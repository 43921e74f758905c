package app.network.model

import le.b_2

/**
 * Nothing links averageRating to numberOfReviews, so zero reviews may carry a rating.
 */
data class ReviewSummaryNetworkData(
    @b_2("averageRating")
    val averageRating: Float,
    @b_2("numberOfReviews")
    val numberOfReviews: Int
)
