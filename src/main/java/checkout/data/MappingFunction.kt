/*
 * Converts CartNetworkData to CheckoutData by handing each value to the cart mapper held in the
 * CheckoutDataSources it was built with.
 */
package checkout.data

import app.cart.network.CartNetworkData
import app.checkout4.CheckoutData
import functional.Mapper

class MappingFunction(val source: CheckoutDataSources, val index: Int) : Mapper<CartNetworkData, CheckoutData> {
    override fun apply(t: CartNetworkData): CheckoutData = t.mapTo()

    fun CartNetworkData.mapTo() : CheckoutData = source.cartNetworkDataToCheckoutDataMapper.mapToCart(this)
}
