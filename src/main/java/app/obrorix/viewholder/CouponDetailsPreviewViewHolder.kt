/*
 * Binds a coupon preview row: the background image is loaded with a fallback url, the icon is
 * shown, and either a barcode view or a promo-code view is filled according to the loyalty type. A
 * coupon counts as active only when the user is subscribed and there is no progress-bar text.
 * Active coupons show the barcode, its formatted number and a copy button. Inactive ones show a
 * greyed barcode with a "not active" label. Progress text, when present, appears in its own label,
 * and the copy button sends the barcode, or an empty string, to the event handler.
 */
package app.obrorix.viewholder

import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.coupon.model.CouponPreviewDetails
import app.events2.EventHandler
import app.promocode.PromoCodeState
import app.promocode.PromoCodeUiModel
import app.loyalty.LoyaltyType
import utils.DateUtils2
import promo.details.CopyBarcode
import images.loadImage
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.domain.entities.exception.MappingException
import ru.av.vkusomania.databinding.ItemCouponDetailsPreviewBinding
import ru.av.vkusomania.R
import java.util.Locale

class CouponDetailsPreviewViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_coupon_details_preview, parent, actionProcessor) {

    private val binding by viewBinding(ItemCouponDetailsPreviewBinding::bind)

    override fun bind(prevState: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if the adapter hands this holder any other item type.
        item as CouponPreviewDetails

        binding.backgroundCouponImageView.loadImage(
            url = item.optimizedImage?.primary,
            fallbackUrl = item.optimizedImage?.secondary,
        )
        // The icon view itself is kept here and made visible on every bind; its colour and
        // drawable are applied after the loyalty-type branch.
        val iconUiModel = binding.iconCouponImageView.apply { isVisible = true }

        val promoProgressViewText = item.progressBarText
        val barcode = item.barcode
        val isSubscribed = item.subscribed
        // Only the three coupon types (as the details mapping names them) and PROMO_CODE are
        // supported; any other loyalty type throws MappingException while binding.
        when (item.loyaltyType) {
            LoyaltyType.COUPON,
            LoyaltyType.COUPON_GEN,
            LoyaltyType.COUPON_PROGRESS_BAR -> {
                binding.viewPromoCode.isVisible = false
                binding.barcodeView.isVisible = true
                with(binding) {
                    // Active needs both a subscription and blank progress text. For example, a
                    // subscribed item with progress text "2 of 5" is inactive and takes the grey
                    // branch.
                    val isActive = isSubscribed && promoProgressViewText.isNullOrBlank()
                    if (isActive) {
                        // With a null barcode nothing in this block runs, so the barcode, copy
                        // button and inactive icon are left as the view already had them.
                        barcode?.let { barcode ->
                            barcodeView.setBarcodeColor(R.color.grey_90)
                            barcodeView.setCardNumberColor(R.color.grey_90)
                            barcodeView.setBarcode(barcode)
                            barcodeView.setCardNumber(DateUtils2.formatCardNumber(barcode))
                            copyBarcodeView.isVisible = true
                            // isInvisible keeps the icon's layout space, where isVisible = false
                            // would remove it.
                            inactiveIcon.isInvisible = true
                        }
                    } else {
                        barcodeView.setBarcodeColor(R.color.grey_50)
                        barcodeView.setCardNumberColor(R.color.grey_50)
                        // The barcode is still drawn in the inactive case, but in grey_50. The
                        // number line is replaced by the "coupon is not active" string,
                        // upper-cased in the device's default locale.
                        barcodeView.setBarcode(barcode)
                        barcodeView.setCardNumber(
                            root.context.getString(R.string.coupon_is_not_active).uppercase(Locale.getDefault())
                        )
                        inactiveIcon.isVisible = true
                        copyBarcodeView.isInvisible = true
                    }
                }
            }
            LoyaltyType.PROMO_CODE -> {
                with(binding) {
                    // The barcode view is hidden but keeps its space, and the promo-code view
                    // shows the barcode value as its code.
                    barcodeView.isInvisible = true
                    inactiveIcon.isInvisible = true
                    viewPromoCode.isVisible = true

                    // This check uses isNullOrEmpty, while the coupon branch uses isNullOrBlank.
                    // Whitespace-only progress text therefore makes a promo code inactive, yet the
                    // progress label stays hidden.
                    val isActive = isSubscribed && promoProgressViewText.isNullOrEmpty()
                    if (isActive) {
                        viewPromoCode.uiModel = PromoCodeUiModel(barcode.orEmpty(), PromoCodeState.ENABLED)
                        copyBarcodeView.isVisible = true
                    } else {
                        viewPromoCode.uiModel = PromoCodeUiModel(barcode.orEmpty(), PromoCodeState.DISABLED)
                        copyBarcodeView.isVisible = false
                    }
                }
            }
            else -> throw MappingException(
                LoyaltyType::class.java.simpleName,
                Unit::class.java.simpleName,
                "Unresolved promotion types: ${item.loyaltyType.name}."
            )
        }
        // Colour and icon come from the item's own icon model and are set after either branch.
        iconUiModel.setBackgroundColor(item.iconUiModel.backgroundColor)
        iconUiModel.setDrawable(item.iconUiModel.iconUrl)

        with(binding.couponProgressBarTextView) {
            // The label is shown only when the text has non-whitespace content; the text is
            // assigned even when the label is hidden.
            isVisible = !promoProgressViewText.isNullOrBlank()
            text = promoProgressViewText
        }

        // The listener is replaced on every bind, so it copies the current item's barcode. It
        // stays attached even when the inactive promo-code case hides the button.
        binding.copyBarcodeView.setOnClickListener { actionProcessor.handle(CopyBarcode(item.barcode.orEmpty())) }
    }
}
