/*
 * Turns a short punch card from the loyalty feed into the app's PunchCard model, using the
 * injected mappers for optimized image, tag and validity conversion.
 */
package app.coupon

import app.anniversary.background.AssetType
import app.loyalty.feed.ShortPunchCardNetworkData
import app.loyalty3.PunchCard
import app.loyalty3.PunchComparisonPopUp
import app.loyalty3.PunchCostTag
import app.mapper4.ColorPairMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper

class OfferDetailsMapper(
        private val optimizedImageMapper: OptimizedImageMapper,
        private val tagMapper: ColorPairMapper,
        private val validityMapper: PairMapper
) {

    /**
     * The loyalty feed's punch card ([PunchCardsMapper]'s `punchCardMapper`): its content's steps, colours and
     * cost, every card carrying the widget's comparison [popUps]. The feed gives no description or button;
     * missing unfilled step colours fall back as the card details do.
     */
    fun map(networkData: ShortPunchCardNetworkData, popUps: List<PunchComparisonPopUp>): PunchCard {
        // Content, its tag and its background are used directly. Optimized image, validity and
        // background image are mapped only when present and otherwise become null.
        val content = networkData.content
        // Cost tag visibility defaults to false when absent, and the cost tag's fourth field is
        // set to an empty string. backgroundColor takes the background value only when its type is
        // AssetType.COLOR, so an image background yields a null colour while its optimized image
        // is still mapped.
        return PunchCard(
            id = networkData.id,
            header = content.header,
            description = "",
            subscribed = networkData.isSubscribed,
            button = null,
            optimizedImage = content.optimizedImage?.let { optimizedImageMapper.toOptimizedImage(it) },
            tag = tagMapper.toColorPair(content.tag),
            order = networkData.order,
            totalSteps = content.stepsAmount,
            stepsCompleted = content.completedSteps,
            notFilledStepColor = content.notFilledStepColor ?: "#FAFAFA",
            stepColor = content.stepColor,
            finalUnfilledStepColor = content.finalUnfilledStepColor ?: "#FFFFFF",
            finalStepColor = content.finalStepColor,
            stepImage = content.completedStepImage,
            finalStepImage = content.finalStepImage,
            costTagVisible = content.costTagVisibility ?: false,
            costTag = PunchCostTag(
                content.costTagColor, content.costTagActiveCharacterColor, content.costTagInactiveCharacterColor,
                "", content.costCharacter, content.costTagValue, content.costTagCharacterAmount,
            ),
            validity = content.valid?.let { validityMapper.toPair(it) },
            resetProgressText = content.resetProgressText,
            comparisonPopUps = popUps,
            backgroundColor = content.background.value?.takeIf { content.background.type == AssetType.COLOR },
            backgroundOptimizedImage = content.background.optimizedImage?.let { optimizedImageMapper.toOptimizedImage(it) },
        )
    }
}
