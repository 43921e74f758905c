package app.content.network

import com.google.gson.annotations.SerializedName

/**
 * Network data for EcomMission details view.
 */
data class EcomLoyaltyMissionDetailsNetworkData(
    @SerializedName("content") override val content: EcomLoyaltyMissionDetailsContentNetworkData
) : BaseDetails()
