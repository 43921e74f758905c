package app.content.network

import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Network data for EcomMission content object.
 */
data class EcomLoyaltyMissionDetailsContentNetworkData(
    /** Warning text. */
    @SerializedName("warning")
    var warning: TextNetworkData? = null,
) : BaseContent()
