/*
 * Coupon click event identified by couponId, logged as OnCouponItemClicked.
 */
package app.loyalty9

data class OnCouponItemClick(val couponId: String) : ViewModelCallback() {

    override fun toString(): String = "OnCouponItemClicked(couponId=$couponId)"
}
