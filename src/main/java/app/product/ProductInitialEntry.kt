/*
 * Serializable entry data: number, quantity, base and total price, each possibly null.
 */
package app.product

import java.io.Serializable

data class ProductInitialEntry(
  val entryNumber: Int?,
  val quantity: Int?,
  val basePrice: Double?,
  val totalPrice: Double?
) : Serializable
