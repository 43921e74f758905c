package app.content.network

import com.google.gson.annotations.SerializedName

/**
 * Network data for Quest details view.
 */
data class QuestDetailsNetworkData(
    @SerializedName("content") override val content: QuestDetailsContentNetworkData
) : BaseDetails()
