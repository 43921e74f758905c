package app.coupondetails

import coupondetailsdi.CouponDetailsComponentImpl
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment

/** The coupon details screen's graph; [create] makes one per fragment. */
interface CouponDetailsComponent {
    companion object {
        fun create(fragment: CouponDetailsFragment): CouponDetailsComponent = CouponDetailsComponentImpl(fragment)
    }
}
