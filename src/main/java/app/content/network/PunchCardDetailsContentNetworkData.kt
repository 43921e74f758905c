/*
 * Describes the JSON content of a punch card: its step counts, the colors and images for each kind
 * of step, a cost tag, texts and an optional button. Gson maps all of these from the keys given in
 * SerializedName.
 */
package app.content.network

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName

/**
 * The key backgroundPunchCard fills background. stepsAmount and completedSteps are plain Ints with
 * no range check here, so a completedSteps above stepsAmount, or a negative value, passes through
 * unchanged. Colors and images stay raw strings. Gson does not enforce non-null types when a key
 * is missing.
 */
data class PunchCardDetailsContentNetworkData(
    @field:SerializedName("valid") val valid: ValidityNetworkData?,
    @field:SerializedName("backgroundPunchCard") val background: BackgroundNetworkData,
    @field:SerializedName("stepsAmount") val stepsAmount: Int,
    @field:SerializedName("completedSteps") val completedSteps: Int,
    @field:SerializedName("finalUnfilledStepColor") val finalUnfilledStepColor: String?,
    @field:SerializedName("finalStepColor") val finalStepColor: String,
    @field:SerializedName("notFilledStepColor") val notFilledStepColor: String?,
    @field:SerializedName("stepColor") val stepColor: String,
    @field:SerializedName("completedStepImage") val completedStepImage: String,
    @field:SerializedName("finalStepImage") val finalStepImage: String,
    @field:SerializedName("stepShape") val stepShape: String?,
    @field:SerializedName("costTagValue") val costTagValue: Int?,
    @field:SerializedName("costTagCharacterAmount") val costTagCharacterAmount: Int,
    @field:SerializedName("costTagVisibility") val costTagVisibility: Boolean,
    @field:SerializedName("costTagColor") val costTagColor: String,
    @field:SerializedName("costTagActiveCharacterColor") val costTagActiveCharacterColor: String,
    @field:SerializedName("costTagInactiveCharacterColor") val costTagInactiveCharacterColor: String,
    @field:SerializedName("costCharacter") val costCharacter: String,
    @field:SerializedName("payAttentionText") val payAttentionText: String,
    @field:SerializedName("button") val button: ButtonNetworkData?,
    @field:SerializedName("resetProgressText") val resetProgressText: String?,
) : BaseContent()
