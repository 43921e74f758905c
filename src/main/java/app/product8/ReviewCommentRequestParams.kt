/*
 * Request body that Gson serializes under the keys "comment" and "rating".
 */
package app.product8

import com.google.gson.annotations.SerializedName

data class ReviewCommentRequestParams(
    @SerializedName("comment") private val comment: String,
    @SerializedName("rating") private val rating: Int
)
