/*
 * Converts loyalty feed objects into ShortOffer cards. mapSource dispatches on the runtime type of
 * the feed object. Four offer-like types share one content shape and go through mapWithDetails,
 * congratulations are built inline with looser null handling, and every other type throws
 * MappingException. Tag, icon, image and loyalty type conversion is delegated to the injected
 * mappers.
 */
package app.coupon

import android.graphics.Color
import app.common3.Tag
import app.loyalty.feed.CongratulationNetworkData
import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import images.OptimizedImageMapper
import app.network.content.ShortFavoriteProductNetworkData
import app.network.content.ShortHybridOfferNetworkData
import app.network.content.ShortOfferNetworkData
import app.network.content.ShortPrivilegeSubscriptionNetworkData
import app.widget.content.ShortOfferContentNetworkData
import io.offers.mapping.OfferTypeMapper
import offer.model.ShortOffer
import ru.av.domain.entities.exception.MappingException

class ShortOfferMapper(
        private val tagMapper: ColorPairMapper,
        private val iconMapper: ColorSchemeMapper,
        private val optimizedImageNetworkDataToOptimizedImageMapper: OptimizedImageMapper,
        private val loyaltyObjectTypeMapper: OfferTypeMapper
) {

    /**
     * Shared path for feed types whose content is ShortOfferContentNetworkData. Tag, icon and
     * image are mapped unconditionally. backgroundColor is parsed with Color.parseColor, which
     * throws IllegalArgumentException on a malformed string: "#FF0000" parses, while "FF0000"
     * without the leading # throws.
     */
    private fun mapWithDetails(source: LoyaltyFeedObjectNetworkData, content: ShortOfferContentNetworkData) = ShortOffer(
            id = source.id,
            tag = content.tag.let(tagMapper::toColorPair),
            icon = content.icon.let(iconMapper::toColorScheme),
            header = content.header,
            backgroundColor = Color.parseColor(content.backgroundColor),
            backgroundImageUrl = content.image.let(optimizedImageNetworkDataToOptimizedImageMapper::toOptimizedImage),
            textAboveHeader = content.textAboveHeader,
            textBelowHeader = content.textBelowHeader,
            subscribed = source.isSubscribed,
            loyaltyType = source.loyaltyType.let(loyaltyObjectTypeMapper::toOfferType)
    )

    /**
     * Each branch relies on the smart cast of this, so content resolves to the matched subtype's
     * own content property. The source itself is passed along separately for id, subscription
     * state and loyalty type.
     */
    fun mapSource(source: LoyaltyFeedObjectNetworkData) = with(source) {
        when (this) {
            is ShortOfferNetworkData ->
                mapWithDetails(source, content)
            is ShortFavoriteProductNetworkData ->
                mapWithDetails(source, content)
            is ShortHybridOfferNetworkData ->
                mapWithDetails(source, content)
            is ShortPrivilegeSubscriptionNetworkData ->
                mapWithDetails(source, content)
            is CongratulationNetworkData -> {
                // Unlike mapWithDetails, backgroundColor is always null here and a missing
                // optimized image stays null. Only the icon is mapped unconditionally.
                val cnt = content
                ShortOffer(
                    id = id,
                    subscribed = this.isSubscribed,
                    header = cnt.header,
                    textAboveHeader = cnt.textAboveHeader,
                    textBelowHeader = cnt.textBelowHeader,
                    backgroundImageUrl = cnt.optimizedImage?.let(optimizedImageNetworkDataToOptimizedImageMapper::toOptimizedImage),
                    backgroundColor = null,
                    // A congratulation without a tag gets an empty one
                    tag = cnt.tag?.let(tagMapper::toColorPair)
                            ?: Tag(
                            backgroundColor = null,
                            iconRes = null,
                            text = null,
                            textColor = null,
                            iconTint = null,
                            isVisible = false
                    ),
                    icon = cnt.icon.let(iconMapper::toColorScheme),
                    loyaltyType = loyaltyType.let(loyaltyObjectTypeMapper::toOfferType))
            }
            else -> throw MappingException(
                    sourceTypeName = LoyaltyFeedObjectNetworkData::class.java.simpleName,
                    resultTypeName = ShortOffer::class.java.simpleName,
                    reason = "unsupported source type"
            )
        }
    }
}
