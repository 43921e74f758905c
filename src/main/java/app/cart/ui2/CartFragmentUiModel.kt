/*
 * Groups the cart, bonus info, promo carousel and unpaid-order boxes, auth state, banners,
 * delivery type and navigation state into one value. equals compares every field by value except
 * navigationHostState, which must be the very same instance. So two models whose navigation states
 * are equal but distinct objects count as different.
 */
package app.cart.ui2

import app.cart3.Cart
import app.cart3.CartBonusInfo
import delivery4.DeliveryType
import app.navigation2.CartSnapshot
import app.parcel2.CartUiModel
import app.rx.operators.ValueBox
import app.util4.GeneralUtils

class CartFragmentUiModel(
  val cart: Cart,
  val cartBonusInfo: CartBonusInfo,
  val cartPromoCarousel: ValueBox<*>,
  val isAuthorized: Boolean,
  val banners: List<CartUiModel>,
  val selectedDeliveryType: DeliveryType,
  val unpaidOrder: ValueBox<*>,
  val navigationHostState: CartSnapshot
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CartFragmentUiModel) return false

    if (cart != other.cart) return false
    if (cartBonusInfo != other.cartBonusInfo) return false
    if (cartPromoCarousel != other.cartPromoCarousel) return false
    if (isAuthorized != other.isAuthorized) return false
    if (banners != other.banners) return false
    if (selectedDeliveryType != other.selectedDeliveryType) return false
    if (unpaidOrder != other.unpaidOrder) return false
    return navigationHostState === other.navigationHostState
  }

  /**
   * All fields that equals compares feed the hash. Identity on navigationHostState still gives
   * matching hashes, because it is the same object. Unlike the other steps, the delivery type is
   * added without a multiplication by 31.
   */
  override fun hashCode(): Int {
    var result = cart.hashCode()
    result = 31 * result + cartBonusInfo.hashCode()
    result = 31 * result + cartPromoCarousel.hashCode()
    result = 31 * result + (if (isAuthorized) 1 else 0)
    // The banner list's hash is folded in through GeneralUtils.addHashCode, starting from 31 times
    // the running result.
    result = GeneralUtils.addHashCode(banners, 31 * result, 31)
    result = result + selectedDeliveryType.hashCode()
    result = 31 * result + unpaidOrder.hashCode()
    result = 31 * result + navigationHostState.hashCode()
    return result
  }

  override fun toString(): String {
    return "CartFragmentUiModel(cart=$cart, cartBonusInfo=$cartBonusInfo, cartPromoCarousel=$cartPromoCarousel, isAuthorized=$isAuthorized," +
            " banners=$banners, selectedDeliveryType=$selectedDeliveryType, unpaidOrder=$unpaidOrder, navigationHostState=$navigationHostState)"
  }
}
