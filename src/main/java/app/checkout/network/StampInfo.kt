package app.checkout.network

import com.google.gson.annotations.SerializedName

/** The user's stamps' state in the points response. */
data class StampInfo(
    @SerializedName("status")
    val status: Status?,
) {
    enum class Status { ACTIVE, INACTIVE }
}
