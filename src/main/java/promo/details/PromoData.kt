/*
 * Parcelable screen state that holds the loaded coupon details.
 */
package promo.details

import android.os.Parcelable
import app.coupon.model.CouponDetails
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromoData(
    val data: CouponDetails,
) : PromoState(), Parcelable
