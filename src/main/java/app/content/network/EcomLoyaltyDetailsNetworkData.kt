package app.content.network

import com.google.gson.annotations.SerializedName

/**
 * Network data for Loyalty details view.
 */
data class EcomLoyaltyDetailsNetworkData(
    @SerializedName("content") override val content: EcomLoyaltyContentNetworkData
) : BaseDetails()
