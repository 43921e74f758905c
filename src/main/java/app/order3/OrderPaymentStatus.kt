/*
 * Pairs a payment status code with its PaymentState, and is Java-serializable.
 */
package app.order3

import java.io.Serializable

data class OrderPaymentStatus(
    val code: String,
    val type: PaymentState
) : Serializable
