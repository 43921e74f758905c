/*
 * Renders one coupon as an elevated, rounded card: each assignment to uiModel pushes its fields
 * into the inflated child views in a fixed order. The order is background image, progress or
 * activation text, header, icon, which code view is visible, then the barcode value. The promotion
 * type and the subscription flag together decide whether the barcode view, the promo-code view or
 * neither is shown. The barcode string is handed only to the view that matches the promotion type.
 * Assigning null stores null and leaves every view as it was.
 */
package ru.av.widgets.coupons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import images.loadImage
import com.google.android.material.card.MaterialCardView
import app.coupons.card.CouponsCardUiModel
import feedui.IconUiModel
import app.coupons3.LoyaltyObjectType
import app.promocode.PromoCodeState
import app.promocode.PromoCodeUiModel
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewCouponsCardBinding
import utils.DateUtils2
import app.util.view.ViewUtils2

class CouponsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs, 0) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this card
     * itself.
     */
    private val binding: ViewCouponsCardBinding =
        ViewCouponsCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Elevation and corner radius come from dimension resources and are applied once, at
     * construction, not on each model change.
     */
    init {
        elevation = resources.getDimension(R.dimen.elevation_m)
        ViewUtils2.applyCornerRadius(
            view = this,
            radius = resources.getDimension(R.dimen.corner_radius_8),
        )
    }

    var uiModel: CouponsCardUiModel? = null
        set(value) {
            field = value
            value?.run {
                val backgroundCouponImageView: AppCompatImageView = binding.backgroundCouponImageView
                backgroundCouponImageView.loadImage(url = this.backgroundImageUrl)
                with(binding.subscribedTextView) {
                    // Hidden only for a subscribed coupon with no progress text; for example, an
                    // unsubscribed coupon with null progressText stays visible and shows the
                    // activation warning.
                    visibility =
                        if (value.subscribed && value.progressText.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    // An empty progressText is treated like null, so the fallback string is shown
                    // instead of a blank line.
                    text = value.progressText?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.text_coupon_activate_warnin)
                }

                binding.textViewCoupon.text = value.header

                setupIcon(value.iconUiModel)

                with(binding) {
                    // For an unsubscribed coupon both code views are GONE whatever the promotion
                    // type.
                    couponBarCode.visibility = if (value.promotionType != LoyaltyObjectType.PROMO_CODE && value.subscribed) View.VISIBLE else View.GONE
                    promoCodeView.visibility = if (value.promotionType == LoyaltyObjectType.PROMO_CODE && value.subscribed) View.VISIBLE else View.GONE
                }

                // With a null barcode nothing is rebound, so the code views keep values from an
                // earlier model.
                value.barcode?.let {
                    when (value.promotionType) {
                        // The barcode string doubles as the promo code and is always shown in the
                        // ENABLED state here.
                        LoyaltyObjectType.PROMO_CODE -> binding.promoCodeView.uiModel = PromoCodeUiModel(it, PromoCodeState.ENABLED)
                        else -> {
                            binding.couponBarCode.setBarcode(it)
                            binding.couponBarCode.setCardNumber(DateUtils2.formatCardNumber(it))
                        }
                    }
                }
            }
        }

    /**
     * Shows the icon with the model's background colour and icon, or hides it when the model has
     * none.
     */
    private fun setupIcon(iconUiModel: IconUiModel?) {
        with(binding) {
            iconUiModel?.let { model ->
                iconCouponImageView.visibility = View.VISIBLE
                iconCouponImageView.setBackgroundColor(model.backgroundColor)
                iconCouponImageView.setDrawable(model.iconUrl)
            } ?: run {
                // INVISIBLE rather than GONE, so the icon's space is kept and the layout around it
                // does not shift.
                iconCouponImageView.visibility = View.INVISIBLE
            }
        }
    }
}
