package app.ecom.network

import le.b_2

data class EcomMissionNetworkData(
    @b_2("id") val id: String,
    @b_2("content") val content: EcomMissionContentNetworkData,
    @b_2("missionToLink") val linkedMission: EcomMissionNetworkData?,
)
