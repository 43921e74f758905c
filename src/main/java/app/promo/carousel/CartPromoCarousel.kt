/*
 * Describes a promo carousel cart item as a serializable value; every field has a default, so the
 * object type stays PROMO_CAROUSEL and products stays empty unless given.
 */
package app.promo.carousel

import app.content.Background
import app.content.Button2
import java.io.Serializable

data class CartPromoCarousel(
    override val cartPromoObjectType: CartPromoObjectType = CartPromoObjectType.PROMO_CAROUSEL,
    val title: String? = null,
    val backgroundImage: Background? = null,
    val backgroundColor: String? = null,
    val detailsButton: Button2? = null,
    val products: List<String> = emptyList()
) : Serializable, CartPromoItem
