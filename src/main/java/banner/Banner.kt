/*
 * Serializable data for a promo banner: text, colors, an optional background image, button and
 * tag, and a full-view image flag. Any nullable field may be absent. cartPromoObjectType always
 * reports PROMO_BANNER for this item.
 */
package banner

import app.promo.banner.BannerType
import app.common3.Tag
import app.content.Button2
import app.promo.carousel.CartPromoItem
import app.promo.carousel.CartPromoObjectType
import java.io.Serializable

data class Banner(
    val bannerType: BannerType,
    val description: String?,
    val descriptionHtml: String?,
    val descriptionTextColor: Int?,
    val backgroundColor: Int?,
    val textColor: Int?,
    val backgroundImage: String?,
    val detailsButton: Button2?,
    val tag: Tag?,
    val isImageFullViewMode: Boolean
) : Serializable, CartPromoItem {
    override val cartPromoObjectType: CartPromoObjectType get() = CartPromoObjectType.PROMO_BANNER
}
