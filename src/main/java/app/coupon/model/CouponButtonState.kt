package app.coupon.model

/** The take-part button of a coupon or promo: pressable, disabled once taken part in, or busy with the request. */
enum class CouponButtonState {
    DEFAULT,
    DISABLED,
    LOADING,
}
