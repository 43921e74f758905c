package product.replacement

import app.cart3.Cart
import app.cart3.CartEntry
import app.cart3.ChangeProductQuantityAction
import delivery4.CustomerAddress
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor
import location.Coordinates

/** The cart: its in-memory state and the changes sent to the server (app.cart.CartStore). */
interface CartRepository {
    fun changeProductQuantity(changeProductQuantityAction: ChangeProductQuantityAction): Completable
    fun clearCart(): Completable
    fun getCartStore(): BehaviorProcessor<Cart>
    fun observeCart(): Single<Cart>
    fun loadCart(isRefresh: Boolean): Single<Cart>
    fun refreshCart(): Completable
    fun updateCartState(isRefresh: Boolean): Completable
    fun saveAddress(address: String, location: Coordinates, prefix: String?, lastName: String?): Completable
    fun setAddress(address: CustomerAddress): Single<Any>
    fun updateEntry(entry: CartEntry): Completable
    fun addProduct(change: ChangeProductQuantityAction): Completable
    /** Has the server recalculate the cart (prices, stock) and publishes the result. */
    fun recalculateCart(): Single<Cart>
    /** Drops the cart's delivery (address and kind) kept in memory, as at log out. */
    fun removeDeliveryAddress(): Completable
    /** Makes the address book's address [addressId] the cart's delivery address. */
    fun changeAddress(addressId: String): Completable
    /** Makes the shop [shopId] the cart's pick-up shop. */
    fun selectShop(shopId: String): Completable
    /** Makes the pick-up point [navId] the cart's address. */
    fun selectPickupPoint(navId: String): Completable
    /** Takes [items] out of the cart. */
    fun removeItems(items: List<CartEntry>): Completable
    /** Gives the cart kept in memory the delivery type chosen. */
    fun processDeliveryType(deliveryType: delivery4.DeliveryType): Completable
}
