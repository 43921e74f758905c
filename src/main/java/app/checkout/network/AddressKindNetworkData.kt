package app.checkout.network

import le.b_2

/**
 * One entry of a customer address's component list, pairing kind with name.
 */
data class AddressKindNetworkData(
        @b_2("kind")
        val kind: String,
        @b_2("name")
        val name: String
)
