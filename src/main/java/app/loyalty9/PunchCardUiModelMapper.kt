package app.loyalty9

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Validity
import app.deeplink.ConvertersKt
import app.loyalty3.PunchCard
import app.loyalty3.PunchCostTag
import app.punchcard.model.PunchCardUiModel
import mapping.ComponentMapper
import mapping.PunchCostTagMapper

/**
 * Maps the feed's punch cards back to the cards the punch card screens open with (the merged
 * ResultMapper's branch for the constructor that takes a PunchCostTagMapper, moved here).
 */
class PunchCardUiModelMapper(
    val punchCostTagMapper: PunchCostTagMapper,
    val buttonMapper: ConvertersKt,
    val comparisonMapper: ComponentMapper,
) {

    /**
     * The unfilled colour, end colour and top image come from the UI model's "final" fields.
     * Images are built only when their main URL is present, and a thumbnail may be null. Validity is set only when startDate is present. The
     * cost tag is always built.
     */
    fun mapOffer(source: PunchCardUiModel): PunchCard {
        return PunchCard(
            id = source.id,
            order = source.order,
            header = source.name,
            totalSteps = source.totalSteps,
            stepsCompleted = source.stepsCompleted,
            backgroundColor = source.backgroundColor,
            optimizedImage = source.imageUrl?.let { url ->
                OptimizedImage(
                    primary = url,
                    secondary = source.thumbnailImageUrl
                )
            },
            backgroundOptimizedImage = source.backgroundImageUrl?.let { url ->
                OptimizedImage(
                    primary = url,
                    secondary = source.backgroundThumbnailImageUrl
                )
            },
            stepColor = source.stepColor,
            finalUnfilledStepColor = source.finalUnfilledStepColor,
            finalStepColor = source.finalStepColor,
            stepImage = source.stepImage,
            finalStepImage = source.finalStepImage,
            notFilledStepColor = source.notFilledStepColor,
            costTagVisible = source.costTagVisible,
            costTag = source.costTag.let { costTag ->
                PunchCostTag(
                    backgroundColor = costTag.backgroundColor,
                    activeCharColor = costTag.activeCharColor,
                    inactiveCharColor = costTag.inactiveCharColor,
                    payAttentionText = costTag.payAttentionText,
                    costChar = costTag.costChar,
                    costValue = costTag.costValue,
                    costAmount = costTag.costAmount
                )
            },
            validity = source.startDate?.let { startDate ->
                Validity(
                    from = startDate,
                    to = source.endDate
                )
            },
            description = source.description,
            subscribed = source.subscribed,
            button = source.button?.let { button -> buttonMapper.toModel(button) },
            comparisonPopUps = source.punchComparisonResults.map { comparisonResult ->
                comparisonMapper.map(comparisonResult)
            },
            resetProgressText = source.resetProgressText,
            tag = source.tagUiModel?.run {
                Tag(
                    text = text,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    isVisible = isVisible
                )
            }
        )
    }
}
