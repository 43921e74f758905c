/*
 * Turns one feed offer into a carousel card model. It copies most fields unchanged and passes only
 * the tag and the icon through the injected mappers.
 */
package feed.items

import app.ecom.offer.OfferCardUiModel
import icons.IconMapper
import mapper.style.StyledTextMapper
import offer.model.ShortOffer

/** One offer of the loyalty feed's offers block as its carousel card; [entryPoint] is the block's title. */
class FeedItemMapper(private val tagMapper: StyledTextMapper, private val iconMapper: IconMapper) {
    /**
     * The button is always null, so feed cards carry no button. A missing backgroundImageUrl
     * leaves both image urls null.
     */
    fun map(offer: ShortOffer, entryPoint: String): OfferCardUiModel = OfferCardUiModel(
        id = offer.id,
        entryPoint = entryPoint,
        header = offer.header,
        textAboveHeader = offer.textAboveHeader,
        textBelowHeader = offer.textBelowHeader,
        tagUiModel = tagMapper.toStyledText(offer.tag),
        iconUiModel = with(iconMapper) { offer.icon.toDomain() },
        backgroundImagePrimaryUrl = offer.backgroundImageUrl?.primary,
        backgroundImageSecondaryUrl = offer.backgroundImageUrl?.secondary,
        backgroundColor = offer.backgroundColor,
        button = null,
        loyaltyType = offer.loyaltyType,
        subscribed = offer.subscribed,
    )
}
