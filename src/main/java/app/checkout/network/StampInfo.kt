package app.checkout.network

import com.google.gson.annotations.SerializedName

/** Whether the user's stamps are in use ([UserPointsNetworkData.stampInfo]). */
data class StampInfo(@SerializedName("status") val status: Status?) {
    enum class Status { ACTIVE, INACTIVE }
}
