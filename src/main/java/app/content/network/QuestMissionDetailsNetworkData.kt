package app.content.network

import com.google.gson.annotations.SerializedName

/**
 * Network data for QuestMission details view.
 */
data class QuestMissionDetailsNetworkData(
    @SerializedName("content") override val content: QuestMissionContentNetworkData
) : BaseDetails()
