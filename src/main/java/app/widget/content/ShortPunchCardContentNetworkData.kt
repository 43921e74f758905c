/*
 * Holds one punch-card widget payload as Gson reads it from JSON, with each property bound to a
 * JSON key by @SerializedName, so a property can be renamed without breaking parsing but changing
 * a key string does break it. The fields describe a step track (stepsAmount, completedSteps and
 * per-step colors, images and shape) and a cost tag, alongside the shared tag, icon, image,
 * optimized image and background models.
 */
package app.widget.content

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.TagNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

/**
 * The background property reads the key backgroundPunchCard, not background. Gson fills fields by
 * reflection, so a key missing from the JSON leaves null even in a non-null property and 0 in an
 * Int. Only the nullable properties mark absence as expected.
 */
data class ShortPunchCardContentNetworkData(
    @SerializedName("header")
    val header: String,
    @SerializedName("valid")
    val valid: ValidityNetworkData?,
    @SerializedName("tag")
    val tag: TagNetworkData,
    @SerializedName("icon")
    val icon: IconNetworkData,
    @SerializedName("image")
    val image: String,
    @SerializedName("optimizedImage")
    val optimizedImage: OptimizedImageNetworkData?,
    @SerializedName("backgroundPunchCard")
    val background: BackgroundNetworkData,
    @SerializedName("stepsAmount")
    val stepsAmount: Int,
    @SerializedName("completedSteps")
    val completedSteps: Int,
    @SerializedName("finalUnfilledStepColor")
    val finalUnfilledStepColor: String?,
    @SerializedName("finalStepColor")
    val finalStepColor: String,
    @SerializedName("notFilledStepColor")
    val notFilledStepColor: String?,
    @SerializedName("stepColor")
    val stepColor: String,
    @SerializedName("completedStepImage")
    val completedStepImage: String,
    @SerializedName("finalStepImage")
    val finalStepImage: String,
    @SerializedName("stepShape")
    val stepShape: String?,
    @SerializedName("costTagValue")
    val costTagValue: Int,
    @SerializedName("costTagCharacterAmount")
    val costTagCharacterAmount: Int,
    @SerializedName("costTagVisibility")
    val costTagVisibility: Boolean?,
    @SerializedName("costTagColor")
    val costTagColor: String,
    @SerializedName("costTagActiveCharacterColor")
    val costTagActiveCharacterColor: String,
    @SerializedName("costTagInactiveCharacterColor")
    val costTagInactiveCharacterColor: String,
    @SerializedName("costCharacter")
    val costCharacter: String,
    @SerializedName("resetProgressText")
    val resetProgressText: String?
)
