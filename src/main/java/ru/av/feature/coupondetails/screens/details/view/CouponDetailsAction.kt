package ru.av.feature.coupondetails.screens.details.view

import app.events2.Action2
import promo.details.ProductAction

/** The coupon details screen's own actions, beside its rows' ([ProductAction]). */
sealed class CouponDetailsAction : ProductAction() {
    /** An action of the screen's navigation bar (its back icon sends `ActionDefault`). */
    data class NavigationBar(val action: Action2) : CouponDetailsAction()
}
