/*
 * An Action2 event that carries the model of the coupon card that was clicked.
 */
package app.coupons2

import app.coupons.card.CouponsCardUiModel
import app.events2.Action2

data class OnCouponCardClicked(val couponsCardUiModel: CouponsCardUiModel) : Action2
