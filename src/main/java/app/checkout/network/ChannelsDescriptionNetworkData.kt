/*
 * Holds the display text for one channel: a required display name plus optional usp1 to usp4,
 * error text, clarification, additional description and assembly time.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

/**
 * assembly_time is kept as a raw string, not a number, so any arithmetic needs parsing first.
 */
data class ChannelsDescriptionNetworkData(
        @SerializedName("display_name")
        var displayName: String,
        @SerializedName("usp1")
        var usp1: String?,
        @SerializedName("usp2")
        var usp2: String?,
        @SerializedName("usp3")
        var usp3: String?,
        @SerializedName("usp4")
        var usp4: String?,
        @SerializedName("error_text")
        var errorText: String?,
        @SerializedName("clarification")
        var clarification: String?,
        @SerializedName("additional_description")
        var additionalDescription: String?,
        @SerializedName("assembly_time")
        var assemblyTime: String?
)
