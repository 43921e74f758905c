/*
 * Gson-mapped mission with id and content; it may nest another mission, read from the JSON key
 * missionToLink, recursively.
 */
package app.ecom.network

import com.google.gson.annotations.SerializedName

data class EcomMissionNetworkData(
    @SerializedName("id") val id: String,
    @SerializedName("content") val content: EcomMissionContentNetworkData,
    @SerializedName("missionToLink") val linkedMission: EcomMissionNetworkData?,
)
