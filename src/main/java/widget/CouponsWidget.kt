/*
 * Widget data pairing a header with a mutable list of short coupon items.
 */
package widget

import app.coupons3.ShortCouponsItem

data class CouponsWidget(
    val id: String,
    val objects: ArrayList<ShortCouponsItem>,
    val header: String
) : Widget()
