/*
 * The filled-cart variant of CartItemsState. It holds the entries, the checkout model, an optional
 * ordering error, the redeem-bonus button model, an optional unpaid order and the order-features
 * visibility, and it is made parcelable through Parcelize.
 */
package app.cart6

import app.cart.ui2.RedeemBonusPointsButtonUiModel
import app.cart3.OrderingInformation
import app.parcel2.CartEntryUiModel
import app.unpaidorder.UnpaidOrderUiModel
import checkout.CheckoutUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartItemsData(
    val cartEntries: List<CartEntryUiModel>,
    val checkoutUiModel: CheckoutUiModel,
    val errorInformation: OrderingInformation?,
    val redeemBonusPointsButtonUiModel: RedeemBonusPointsButtonUiModel,
    val unpaidOrderUiModel: UnpaidOrderUiModel?,
    val isOrderFeaturesButtonVisible: Boolean,
) : CartItemsState() {
    /**
     * Replaces the generated string so it starts with the short prefix Data and keeps the
     * constructor order of the fields.
     */
    override fun toString(): String =
        "Data(cartEntries=$cartEntries, checkoutUiModel=$checkoutUiModel, errorInformation=$errorInformation" +
            ", redeemBonusPointsButtonUiModel=$redeemBonusPointsButtonUiModel, unpaidOrderUiModel=$unpaidOrderUiModel" +
            ", isOrderFeaturesButtonVisible=$isOrderFeaturesButtonVisible)"
}
