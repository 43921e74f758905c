/*
 * Converts a loyalty PunchCard into the PunchCardUiModel the punch-card views render. Most fields
 * are copied straight through. Nested parts go through the injected mappers: the button through
 * buttonMapper, each comparison pop-up through comparisonMapper, and the tag through tagMapper's
 * toStyledText. The cost tag is rebuilt inline as a PunchCostTagUiModel.
 */
package mapping

import buttonmapping.ButtonMapper

import comparisonmapping.ComparisonMapper

import app.loyalty3.PunchCard

import app.punchcard.model.PunchCardUiModel
import app.punchcard.model.PunchCostTagUiModel

import mapper.style.StyledTextMapper


class CardItemMapper(
    val punchCostTagMapper: PunchCostTagMapper,
    val buttonMapper: ButtonMapper,
    val comparisonMapper: ComparisonMapper,
    val tagMapper: StyledTextMapper,
) {

    fun map(model: PunchCard): PunchCardUiModel {
        // The cost tag's fields are read without a null check. Only costValue has a fallback: a
        // null value becomes 0, so the tag shows 0.
        val costTag = model.costTag
        // Arguments are positional. optimizedImage's secondary comes before the colors and its
        // primary after the step images, so reordering them swaps values silently. Absent
        // background image, validity, button or tag yields nulls.
        return PunchCardUiModel(
            model.id,
            model.order,
            model.header,
            model.totalSteps,
            model.stepsCompleted,
            model.backgroundColor,
            model.backgroundOptimizedImage?.primary,
            model.backgroundOptimizedImage?.secondary,
            model.optimizedImage?.secondary,
            model.notFilledStepColor,
            model.stepColor,
            model.finalUnfilledStepColor,
            model.finalStepColor,
            model.stepImage,
            model.finalStepImage,
            model.optimizedImage?.primary,
            model.costTagVisible,
            PunchCostTagUiModel(
                costTag.backgroundColor,
                costTag.activeCharColor,
                costTag.inactiveCharColor,
                costTag.payAttentionText,
                costTag.costChar,
                costTag.costValue ?: 0,
                costTag.costAmount,
            ),
            model.validity?.from,
            model.validity?.to,
            model.description,
            model.subscribed,
            model.button?.let { buttonMapper.map(it) },
            model.resetProgressText,
            ArrayList(model.comparisonPopUps.map { comparisonMapper.map(it) }),
            model.tag?.let { tagMapper.toStyledText(it) },
        )
    }
}
