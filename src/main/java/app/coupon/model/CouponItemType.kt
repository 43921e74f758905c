package app.coupon.model

/** The coupon details list's rows, in the order of their view types (`ObroRixViewHolderFactory`). */
enum class CouponItemType {
    PREVIEW,
    TOGGLE,
    DESCRIPTION,
    HEADER,
    TAG,
    PRODUCTS,
    PARTNER_LINK,
}
