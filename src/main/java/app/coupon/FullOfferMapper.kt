/*
 * Builds a QuestWidgetContent from a quest loyalty object received from the network. Validity, tag
 * and optimized image conversion go to the injected mappers, and colour strings are parsed with
 * Android's Color.
 */
package app.coupon

import android.graphics.Color
import numbers.orZero
import app.loyalty.feed.QuestLoyaltyObjectNetworkData
import app.mapper4.ColorPairMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper
import quest.QuestWidgetContent

class FullOfferMapper(
        private val optimizedImageMapper: OptimizedImageMapper,
        private val tagMapper: ColorPairMapper,
        private val validityMapper: PairMapper
) {
    /**
     * If content is missing, header and description become empty strings and the optional fields
     * become null. Colour strings that are present go through Color.parseColor, which throws
     * IllegalArgumentException on an unparseable value, so one bad colour fails the whole mapping.
     * Progress values come from the score's step amounts, passed through orZero.
     */
    fun mapSource(source: QuestLoyaltyObjectNetworkData) = with(source) {
        QuestWidgetContent(
                id = id,
                subscribed = isSubscribed,
                header = content?.header ?: "",
                textBelowHeader = content?.textBelowHeader,
                description = content?.descriptionText?.text ?: "",
                valid = content?.valid?.let(validityMapper::toPair),
                tag = content?.tag?.let(tagMapper::toColorPair),
                image = content?.image,
                optimizedImage = content?.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
                textColor = content?.textColor?.let(Color::parseColor),
                backgroundColor = content?.backgroundColor?.let(Color::parseColor),
                progressColor = content?.progressColor?.let(Color::parseColor),
                currentProgress = content?.score?.currentAmountOfStep.orZero(),
                maxProgress = content?.score?.maxAmountOfStep.orZero(),
                order = order
        )
    }
}
