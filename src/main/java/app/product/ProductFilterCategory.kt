/*
 * Serializable filter category holding its name, id and values, usable wherever
 * DomainFilterCategory is expected.
 */
package app.product

import app.product.query.DomainFilterCategory
import java.io.Serializable

data class ProductFilterCategory(
  override val name: String,
  override val id: String,
  override val values: List<ProductFilterValue>
) : DomainFilterCategory, Serializable
