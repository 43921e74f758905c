package app.cart.network

import le.b_2

/**
 * code is nullable with no default, so a null must be passed explicitly.
 */
data class PromoCodeNetworkData(
    @b_2("code")
    val code: String?
)
