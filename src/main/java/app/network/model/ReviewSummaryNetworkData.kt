/*
 * Gson-mapped review summary holding the average rating as a float and the review count.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class ReviewSummaryNetworkData(
    @SerializedName("averageRating")
    val averageRating: Float,
    @SerializedName("numberOfReviews")
    val numberOfReviews: Int
)
