/*
 * Turns an offer's network details into the OfferDetails model. Identifiers and subscription state
 * come from the outer record, display fields come from its content, and each nested network object
 * is handed to the matching injected mapper.
 */
package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper
import app.content.network.OfferDetailsNetworkData
import app.loyalty3.OfferDetails

/**
 * An offer's details (the details mapping's offer branch, moved here); its five mappers are private to it.
 */
class ActionItemMapper(
    private val optimizedImageMapper: OptimizedImageMapper,
    private val buttonMapper: ButtonMapper,
    private val iconMapper: ColorSchemeMapper,
    private val tagMapper: ColorPairMapper,
    private val validityMapper: PairMapper
) {

    /**
     * Reads id and subscribed from source and every other field from source.content. Nested
     * objects are mapped only when present and stay null otherwise, except icon, which is always
     * handed to iconMapper as it comes. Description and notification take the text of their nested
     * objects.
     */
    fun map(source: OfferDetailsNetworkData): OfferDetails {
        val networkData = source.content
        return OfferDetails(
            id = source.id,
            header = networkData.header,
            description = networkData.descriptionData?.text,
            backgroundImageUrl = networkData.image,
            descriptionTitle = networkData.descriptionTitle,
            textAboveHeader = networkData.textAboveHeader,
            textBelowHeader = networkData.textBelowHeader,
            notification = networkData.notificationText?.text,
            optimizedImage = networkData.optimizedImage?.let {
                optimizedImageMapper.toOptimizedImage(it)
            },
            tag = networkData.tag?.let { tagMapper.toColorPair(it) },
            button = networkData.subscribeButton?.let { buttonMapper.toButton(it) },
            icon = iconMapper.toColorScheme(networkData.icon),
            validity = networkData.validity?.let { validityMapper.toPair(it) },
            isSubscribed = source.subscribed
        )
    }
}
