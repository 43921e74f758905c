package widget

import app.coupons3.ShortCouponsItem as Coupon

/**
 * Changing objects after using this as a map key changes its hashCode.
 */
data class CouponsWidget(
    val id: String,
    val objects: ArrayList<Coupon>,
    val header: String
) : Widget()
