package coupondi

/** What a screen's module reads its dependencies from; the coupon details' module casts it to [CouponComponent]. */
interface ComponentHolder
