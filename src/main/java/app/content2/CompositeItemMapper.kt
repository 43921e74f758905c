/*
 * Maps base details whose content is a coupon to CouponDetails. The details type picks the loyalty
 * type, and the tag, button, image, icon, validity and two toggle objects go through the injected
 * mappers.
 */
package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import app.mapper4.SourceItemMapper
import images.OptimizedImageMapper
import app.content.network.BaseDetails
import app.content.network.CouponDetailsContentNetworkData
import app.content.network.PromoDetailsType
import app.loyalty.LoyaltyType
import app.loyalty3.CouponDetails

class CompositeItemMapper(
    val iconMapper: ColorSchemeMapper,
    val tagMapper: ColorPairMapper,
    val validityMapper: PairMapper,
    val buttonMapper: ButtonMapper,
    val toggleMapper: SourceItemMapper,
    val optimizedImageMapper: OptimizedImageMapper
) {

    /** A coupon's details (the details mapping's coupon branch, moved here). */
    fun map(source: BaseDetails): CouponDetails {
        // Precondition: source.content must be a CouponDetailsContentNetworkData, and content of
        // any other type makes this cast throw ClassCastException.
        val content = source.content as CouponDetailsContentNetworkData
        // COUPONS gives COUPON and COUPON_PROGRESS_BAR gives COUPON_PROGRESS_BAR. Any other
        // details type falls to COUPON_GEN, so a new coupon kind lands there until it gets its own
        // branch.
        val loyaltyType = when (source.type) {
            PromoDetailsType.COUPONS -> LoyaltyType.COUPON
            PromoDetailsType.COUPON_PROGRESS_BAR -> LoyaltyType.COUPON_PROGRESS_BAR
            else -> LoyaltyType.COUPON_GEN
        }
        // Icon is always passed to iconMapper, while the other nested objects stay null when
        // absent. Both toggles share toggleMapper, and the content's progressText becomes
        // progressBarText.
        return CouponDetails(
            id = source.id,
            header = content.header,
            description = content.descriptionData?.text,
            backgroundImageUrl = content.image,
            tag = content.tag?.let { tagMapper.toColorPair(it) },
            loyaltyType = loyaltyType,
            subscribed = source.subscribed,
            button = content.button?.let { buttonMapper.toButton(it) },
            optimizedImage = content.optimizedImage?.let {
                optimizedImageMapper.toOptimizedImage(it)
            },
            textAboveHeader = content.textAboveHeader,
            textBelowHeader = content.textBelowHeader,
            barcode = content.barcode,
            icon = iconMapper.toColorScheme(content.icon),
            valid = content.validity?.let { validityMapper.toPair(it) },
            acceptConditionsToggle = content.acceptConditionsToggle?.let {
                toggleMapper.toSourceItem(it)
            },
            acceptMailingToggle = content.acceptMailingToggle?.let {
                toggleMapper.toSourceItem(it)
            },
            progressBarText = content.progressText
        )
    }
}
