/*
 * Immutable value describing a favorite-product promo card and its list of FavoriteProductPart
 * entries; it supplies the id and header that PromoType declares.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.content.Icon
import app.content.Validity
import app.loyalty.LoyaltyType

/**
 * loyaltyType defaults to FAVORITE, but because it comes first, callers passing arguments by
 * position must still supply it.
 */
data class FavoriteProductDetails(
    val loyaltyType: LoyaltyType = LoyaltyType.FAVORITE,
    override val id: String,
    override val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val isSubscribed: Boolean,
    val button: Button2?,
    val optimizedImage: OptimizedImage?,
    val parts: List<FavoriteProductPart>,
    val icon: Icon,
    val image: String,
    val valid: Validity?,
) : PromoType()
