/*
 * Turns a loyalty coupon's content details into the coupon screen's state inside
 * Single.fromCallable. The mapping, and the MappingException for other content, therefore run only
 * on subscription and reach the subscriber as an error instead of being thrown at the call.
 */
package product.block.mapping

import android.text.SpannedString
import app.coupon.model.CouponDescriptionDetails
import app.coupon.model.CouponDetails
import app.coupon.model.CouponHeaderDetails
import app.coupon.model.CouponItem
import app.coupon.model.CouponPreviewDetails
import app.coupon.model.CouponTagDetails
import app.coupon.model.CouponToggleDetails
import app.coupon.model.CouponButtonState
import app.loyalty3.ContentDetails
import buttonmapping.ButtonMapper
import icons.IconMapper
import io.reactivex.rxjava3.core.Single
import app.productcard2.ProductUiFactory
import ru.av.domain.entities.exception.MappingException
import tags.TagMapper
import product.validity.ProductValidityMapper
import utils.parseHtml

/**
 * The coupon details screen's mappers: a coupon's details become the screen's rows ([invoke]).
 */
class ProductMappers(
    val tagMapper: TagMapper,
    val buttonMapper: ButtonMapper,
    val iconMapper: IconMapper,
    val validityMapper: ProductValidityMapper,
    val productsMapper: ProductUiFactory,
) {

    /**
     * The rows in their display order: the preview card, the header, the tag, the description with
     * the validity period, then a switch per toggle (checked and locked once taken part in). Any
     * other details than a coupon's throw MappingException.
     */
    operator fun invoke(details: ContentDetails): Single<CouponDetails> = Single.fromCallable {
        // The safe cast yields null for any non-coupon details, and the elvis throws with both
        // classes' simple names.
        val coupon = details as? app.loyalty3.CouponDetails ?: throw MappingException(
            details::class.java.simpleName,
            CouponDetails::class.java.simpleName,
            "Invalid ObroRix Type"
        )
        // The tag is mapped once and reused for both the tag row and the description's tag text.
        val tag = coupon.tag?.let { with(tagMapper) { it.mapToSpannableContainerModel() } }
        // listOfNotNull keeps the preview and description always and drops the header when null
        // and the tag row when it is missing or invisible. For example, a coupon without a header
        // and with a hidden tag yields preview, description, then its toggles.
        val items = listOfNotNull<CouponItem>(
            CouponPreviewDetails(
                with(iconMapper) { coupon.icon.toDomain() },
                coupon.backgroundImageUrl,
                coupon.barcode,
                coupon.subscribed,
                coupon.progressBarText,
                coupon.loyaltyType,
                coupon.optimizedImage
            ),
            coupon.header?.let { CouponHeaderDetails(it, coupon.textAboveHeader, coupon.textBelowHeader) },
            tag?.takeIf { it.isVisible }?.let { CouponTagDetails(it) },
            CouponDescriptionDetails(
                coupon.description?.let { SpannedString(parseHtml(it)) },
                coupon.valid?.let { validityMapper.formatValidityPeriod(it) },
                coupon.header,
                tag?.text
            ),
        ) + listOfNotNull(coupon.acceptConditionsToggle, coupon.acceptMailingToggle).map {
            // There are zero to two toggles, conditions before mailing, each skipped when null,
            // and all share the coupon's subscribed flag.
            CouponToggleDetails(it, !coupon.subscribed, coupon.subscribed)
        }
        // The button maps only when present, and the button state starts at DEFAULT on every
        // mapping.
        CouponDetails(
            coupon.id,
            items,
            coupon.button?.let { buttonMapper.map(it) },
            coupon.loyaltyType,
            coupon.subscribed,
            CouponButtonState.DEFAULT
        )
    }
}
