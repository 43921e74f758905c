/*
 * Builds a PunchCard from punch card network details. Id and subscription come from the outer
 * record, and step counts, colors, images and cost tag fields come from its content. The button,
 * image, tag and validity objects go through the injected mappers when present.
 */
package app.content2

import app.content.network.PunchCardDetailsNetworkData
import app.loyalty3.PunchCard
import app.loyalty3.PunchCostTag
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

/**
 * All constructor properties are public, and map uses only the button, validity, image and tag
 * mappers.
 */
class ButtonValidityImageMapper(
    val buttonNetworkDataToButtonMapper: ButtonMapper,
    val validityMapper: PairMapper,
    val optimizedImageMapper: OptimizedImageMapper,
    val tagMapper: ColorPairMapper
) {

    /** A punch card's details (the details mapping's punch card branch, moved here). */
    fun map(source: PunchCardDetailsNetworkData): PunchCard {
        // Every card field except id and subscribed is read from punchCardContent. costTagVisible
        // copies subscribed, yet a PunchCostTag is built for every card from the seven cost tag
        // fields, whether it is visible or not.
        val networkData = source.punchCardContent
        // Fields the network data does not carry are fixed here: order is 0, there are no
        // comparison pop-ups and no background. A missing description becomes an
        // empty string. Missing unfilled step colors fall back to the two hex colors
        // given.
        return PunchCard(
            id = source.id,
            header = networkData.header,
            description = networkData.descriptionData?.text ?: "",
            subscribed = source.subscribed,
            button = networkData.button?.let {
                // A missing button, image, tag or validity leaves that field null, and none of
                // them falls back to a default.
                buttonNetworkDataToButtonMapper.toButton(it)
            },
            optimizedImage = networkData.optimizedImage?.let {
                optimizedImageMapper.toOptimizedImage(it)
            },
            tag = networkData.tag?.let { tagMapper.toColorPair(it) },
            order = 0,
            totalSteps = networkData.stepsAmount,
            stepsCompleted = networkData.completedSteps,
            notFilledStepColor = networkData.notFilledStepColor ?: "#FAFAFA",
            stepColor = networkData.stepColor,
            finalUnfilledStepColor = networkData.finalUnfilledStepColor ?: "#FFFFFF",
            finalStepColor = networkData.finalStepColor,
            stepImage = networkData.completedStepImage,
            finalStepImage = networkData.finalStepImage,
            costTagVisible = source.subscribed,
            costTag = PunchCostTag(
                backgroundColor = networkData.costTagColor,
                activeCharColor = networkData.costTagActiveCharacterColor,
                inactiveCharColor = networkData.costTagInactiveCharacterColor,
                payAttentionText = networkData.payAttentionText,
                costChar = networkData.costCharacter,
                costValue = networkData.costTagValue,
                costAmount = networkData.costTagCharacterAmount
            ),
            validity = networkData.valid?.let {
                validityMapper.toPair(it)
            },
            resetProgressText = networkData.resetProgressText,
            comparisonPopUps = emptyList(),
            backgroundColor = null,
            backgroundOptimizedImage = null
        )
    }
}
