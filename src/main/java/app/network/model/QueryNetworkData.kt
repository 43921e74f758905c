package app.network.model

import le.b_2

/**
 * The value is nullable, so a query may carry no text at all.
 */
data class QueryNetworkData(
    @b_2("value")
    val value: String?
)
