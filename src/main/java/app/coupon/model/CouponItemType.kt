package app.coupon.model

/** The coupon details list's rows, in the order of their view types (`PromoDetailsViewHolderFactory`). */
enum class CouponItemType {
    PREVIEW,
    TOGGLE,
    DESCRIPTION,
    HEADER,
    TAG,
    PRODUCTS,
    PARTNER_LINK,
}
