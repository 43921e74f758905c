/*
 * Action carrying the tapped coupon card model, sent by CouponsCardViewHolder.
 */
package app.coupons.card

import app.events2.Action2

data class OnCardClicked(
    val uiModel: CouponsCardUiModel
) : Action2
