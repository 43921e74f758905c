/*
 * Bundles the theme color, delivery-method state and items state into one parcelable state object.
 */
package app.cart6

import app.delivery5.DeliveryMethodViewState
import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartFragmentState(
    val themeColor: Int,
    val deliveryMethodViewState: DeliveryMethodViewState,
    val cartItemsState: CartItemsState,
) : StateParcelable
