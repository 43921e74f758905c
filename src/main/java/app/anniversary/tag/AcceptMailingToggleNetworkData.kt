package app.anniversary.tag

import com.google.gson.annotations.SerializedName

/**
 * A single required text; this class extends PromoToggleNetworkData, like AcceptConditionsToggleNetworkData.
 */
data class AcceptMailingToggleNetworkData(
        @SerializedName("acceptMailingText")
        val acceptMailingText: String
): PromoToggleNetworkData()
