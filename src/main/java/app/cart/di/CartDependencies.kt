/*
 * Bundles the cart and customer address API clients for injection.
 */
package app.cart.di

import api.CartApi
import api.CustomerAddressApi

class CartDependencies(
        val cartApi: CartApi,
        val customersApi: CustomerAddressApi,
)
