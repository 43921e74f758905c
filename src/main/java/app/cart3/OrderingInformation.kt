/*
 * Serializable message with a code, optional title and priority, and a checkout-allowed flag.
 */
package app.cart3

import java.io.Serializable

data class OrderingInformation(
    val code: OrderingCode,
    val title: String?,
    val message: String,
    val allowCheckout: Boolean,
    val priority: Int?
): Serializable
