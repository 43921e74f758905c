package app.content2

import app.content.network.HybridOfferDetailsNetworkData
import app.loyalty.LoyaltyType
import app.loyalty3.HybridOfferDetails
import app.mapper4.ColorSchemeMapper
import images.OptimizedImageMapper

/**
 * Holds the part, icon and image mappers as public properties; maps a hybrid offer's details (the details mapping's
 * hybrid offer branch, moved here).
 */
class HybridOfferMapper(
    val hybridOfferPartMapper: HybridOfferPartMapper,
    val iconMapper: ColorSchemeMapper,
    val optimizedImageMapper: OptimizedImageMapper
){

    fun map(source: HybridOfferDetailsNetworkData): HybridOfferDetails {
        val networkData = source.content
        val isSubscribed = source.subscribed
        val icon = iconMapper.toColorScheme(networkData.icon)
        // needCategoryAmount falls back to 0 when absent, while maxCategoryAmount is passed
        // through as it comes. The details carry no button.
        return HybridOfferDetails(
            loyaltyType = LoyaltyType.HYBRID_OFFERS,
            id = source.id,
            header = networkData.header,
            maxCategoryAmount = networkData.maxCategoryAmount,
            needCategoryAmount = networkData.needCategoryAmount ?: 0,
            isSubscribed = isSubscribed,
            button = null,
            optimizedImage = networkData.optimizedImage?.let {
                optimizedImageMapper.toOptimizedImage(it)
            },
            needChoice = networkData.needChoice,
            // once subscribed, only the chosen parts are shown
            parts = networkData.parts.mapNotNull { part ->
                if (isSubscribed && !part.subscribed) {
                    null
                } else {
                    // Every part receives the same offer-level icon scheme and needChoice flag.
                    hybridOfferPartMapper.mapHybridOffer(part, icon, networkData.needChoice)
                }
            }
        )
    }
}
