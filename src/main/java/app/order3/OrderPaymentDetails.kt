/*
 * Pairs a payment type with the sum paid, and is Java-serializable.
 */
package app.order3

import java.io.Serializable

data class OrderPaymentDetails(
    val paymentType: PaymentType,
    val paySum: Double
) : Serializable
