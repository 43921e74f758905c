/*
 * Keeps the cart network source and three mappers together as public read-only properties;
 * MappingFunction reads its cart mapper from here.
 */
package checkout.data

import app.bonus.network.PromoCodeMapper
import app.cart.di.CartDependencies
import app.cart.mapping.DeliveryAddressMapper
import app.soltatro.CartMapper

class CheckoutDataSources(
    val networkSource: CartDependencies,
    val cartNetworkDataToCheckoutDataMapper: CartMapper,
    val deliveryAddressMapper: DeliveryAddressMapper,
    val promoCodeMapper: PromoCodeMapper
)
