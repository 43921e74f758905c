/*
 * Bundles a catalogue listing's products with its filter categories, sort options, header texts,
 * banner image and total count in one serializable value.
 */
package app.product

import app.common3.Image
import app.product.query.DomainFilterCategory
import category.promo.Category
import java.io.Serializable

data class CatalogProducts(
  val productsList: List<ProductShort>,
  val filterCategories: List<DomainFilterCategory>,
  val sorts: List<ProductSort>,
  val category: Category?,
  val categoryId: String?,
  val collectionName: String?,
  val title: String?,
  val description: String?,
  val bannerImage: Image?,
  val showGradient: Boolean?,
  val totalSize: Int?
) : Serializable
