package app.widget.content

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.TagNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.OptimizedImageNetworkData
import le.b_2

/**
 * Only valid, optimizedImage, finalUnfilledStepColor, notFilledStepColor, stepShape,
 * costTagVisibility and resetProgressText are nullable. Nothing here ties completedSteps to
 * stepsAmount or costTagValue to costTagCharacterAmount, so either may exceed the other. The
 * background property is annotated backgroundPunchCard, so renaming one does not rename the other.
 */
data class ShortPunchCardContentNetworkData(
    @b_2("header")
    val header: String,
    @b_2("valid")
    val valid: ValidityNetworkData?,
    @b_2("tag")
    val tag: TagNetworkData,
    @b_2("icon")
    val icon: IconNetworkData,
    @b_2("image")
    val image: String,
    @b_2("optimizedImage")
    val optimizedImage: OptimizedImageNetworkData?,
    @b_2("backgroundPunchCard")
    val background: BackgroundNetworkData,
    @b_2("stepsAmount")
    val stepsAmount: Int,
    @b_2("completedSteps")
    val completedSteps: Int,
    @b_2("finalUnfilledStepColor")
    val finalUnfilledStepColor: String?,
    @b_2("finalStepColor")
    val finalStepColor: String,
    @b_2("notFilledStepColor")
    val notFilledStepColor: String?,
    @b_2("stepColor")
    val stepColor: String,
    @b_2("completedStepImage")
    val completedStepImage: String,
    @b_2("finalStepImage")
    val finalStepImage: String,
    @b_2("stepShape")
    val stepShape: String?,
    @b_2("costTagValue")
    val costTagValue: Int,
    @b_2("costTagCharacterAmount")
    val costTagCharacterAmount: Int,
    @b_2("costTagVisibility")
    val costTagVisibility: Boolean?,
    @b_2("costTagColor")
    val costTagColor: String,
    @b_2("costTagActiveCharacterColor")
    val costTagActiveCharacterColor: String,
    @b_2("costTagInactiveCharacterColor")
    val costTagInactiveCharacterColor: String,
    @b_2("costCharacter")
    val costCharacter: String,
    @b_2("resetProgressText")
    val resetProgressText: String?
)
