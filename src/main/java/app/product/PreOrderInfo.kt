/*
 * Pairs a pre-order flag with its date; the date is never null.
 */
package app.product

import java.io.Serializable
import java.util.Date

data class PreOrderInfo(
  val isPreOrder: Boolean,
  val preOrderDate: Date
) : Serializable
