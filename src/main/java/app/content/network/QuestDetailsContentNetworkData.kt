/*
 * Describes the JSON content of a quest: colors, presents, partners, texts, buttons, a score and
 * levels. Gson maps all of these from the keys in SerializedName.
 */
package app.content.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName
import quest2.QuestCompletionScoreNetworkData
import quest2.QuestLevelNetworkData
import quest2.QuestPartnerNetworkData
import quest2.PresentNetworkData

/**
 * The JSON key partner fills the list named partners. presents and partners are non-null lists in
 * Kotlin, while levels is nullable. Gson does not check this, so an absent key leaves any of them
 * null.
 */
data class QuestDetailsContentNetworkData(
    @field:SerializedName("backgroundColor") val backgroundColor: String?,
    @field:SerializedName("textColor") val textColor: String?,
    @field:SerializedName("presents") val presents: List<PresentNetworkData>,
    @field:SerializedName("partner") val partners: List<QuestPartnerNetworkData>,
    @field:SerializedName("shortDescriptionText") val shortDescriptionText: TextNetworkData?,
    @field:SerializedName("subscribeButton") val subscribeButton: ButtonNetworkData?,
    @field:SerializedName("policy") val policy: TextNetworkData?,
    @field:SerializedName("score") val score: QuestCompletionScoreNetworkData?,
    @field:SerializedName("levels") val levels: List<QuestLevelNetworkData>?,
    @field:SerializedName("showResultButton") val showResultButton: ButtonNetworkData?
) : BaseContent()
