/*
 * Converts one promo's network data into a banner item, mapping its link through the button mapper
 * and its optimized image through the image mapper.
 */
package talnodex

import app.feed.model.PromoNetworkData
import app.mapper4.ButtonMapper
import app.promo.banner.PromoBannerItemUiModel
import images.OptimizedImageMapper
import textutils.toColorOrNull

/**
 * A null link, text color or optimized image stays null instead of being mapped. The promo's
 * position becomes the item's order, and its text visibility is passed through unchanged.
 */
class PromoMapper(
    private val linkMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper
) {
    /** A promo block's banner: its image, text and the link its tap follows. */
    fun map(promo: PromoNetworkData): PromoBannerItemUiModel = PromoBannerItemUiModel(
        id = promo.id,
        imageUrl = promo.image,
        button = promo.link?.let(linkMapper::toButton),
        order = promo.position,
        text = promo.text,
        textColor = promo.textColor?.toColorOrNull(),
        textVisibility = promo.textVisibility,
        optimizedImage = promo.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
    )
}
