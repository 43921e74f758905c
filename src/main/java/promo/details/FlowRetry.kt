package promo.details

import app.coupon.model.CouponButtonState
import app.coupon.model.CouponDetails

/** The coupon details screen's state as [PromoDetailsViewModel] keeps it; [promoState] is what the screen's observer shows. */
data class FlowRetry(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val couponDetails: CouponDetails? = null,
    val buttonState: CouponButtonState = CouponButtonState.DEFAULT,
    val isSwitchVisible: Boolean = false,
    val isExpanded: Boolean = false,
    val copiedBarcode: String? = null,
) {
    val promoState: PromoState
        get() = when {
            couponDetails != null -> PromoData(couponDetails.copy(buttonState = buttonState))
            isError -> LoadingState
            else -> ProgressState
        }

    companion object {
        val initialState = FlowRetry(isLoading = true)
    }
}
