/*
 * Pairs a delivery-type code with a name as a serializable value.
 */
package app.store

import java.io.Serializable

data class StoreType(
    val code: DeliveryType,
    val name: String
) : Serializable
