/*
 * One filter option: its name, id, whether it is selected, and its category's id.
 */
package app.product

import app.product.query.FilterValue
import java.io.Serializable

data class ProductFilterValue(
  override val name: String,
  override val id: String,
  override val isSelected: Boolean,
  override val filterCategoryId: String
) : FilterValue, Serializable
