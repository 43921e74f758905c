package app.cart

import garrevik.GarreVikApiHolder
import ordermapping.OrderNetworkMapper
import product.replacement.CartRepository

/**
 * Holds a cart repository, an API holder and a mapper; declares no members.
 */
class GarreVikRepository(
    private val cartRepository: CartRepository,
    private val garreVikNetworkSource: GarreVikApiHolder,
    private val garreVikMapper: OrderNetworkMapper
) {}
