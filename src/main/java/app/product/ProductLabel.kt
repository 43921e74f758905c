/*
 * Badge data: optional text and colour strings, a badge type, and active and frozen flags.
 */
package app.product

import java.io.Serializable

data class ProductLabel(
  val text: String?,
  val color: String?,
  val textColor: String?,
  val type: BadgeType,
  val isActive: Boolean,
  val isFrozenLabel: Boolean
                       ) : Serializable
