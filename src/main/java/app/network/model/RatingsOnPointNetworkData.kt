/*
 * Gson-mapped rating entry: a RatingField read from "field", plus an integer value.
 */
package app.network.model

import app.product.model.RatingField
import com.google.gson.annotations.SerializedName

data class RatingsOnPointNetworkData(
    @SerializedName("field")
    val field: RatingField,

    @SerializedName("value")
    val value: Int
)
