/*
 * Bundles the promo details screen state: its ordered row list, button, loyalty and subscription
 * data, and optional policy text and colors, parcelable as one object.
 */
package app.promo.details

import android.os.Parcelable
import android.text.SpannedString
import androidx.annotation.ColorInt
import app.coupon.model.CouponButtonState
import app.proto.rewards.CaretGravity
import feedui.ButtonUiModel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.parcelize.TypeParceler
import app.loyalty.LoyaltyType

@Parcelize
@TypeParceler<SpannedString?, CaretGravity>
data class PromoDetailsFragmentUiModel(
    val promoDetailsItems: List<@RawValue ScreenProvider>,
    val button: ButtonUiModel?,
    val loyaltyType: LoyaltyType,
    val id: String,
    val selectedPartsIds: Set<String>,
    val buttonState: CouponButtonState = CouponButtonState.DEFAULT,
    val name: String,
    val policyInfo: SpannedString? = null,
    @ColorInt val policyInfoTextColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    @ColorInt val policyContainerBackgroundColor: Int? = null,
    val isSubscribed: Boolean,
    val toolbarTitle: String? = null,
) : Parcelable
