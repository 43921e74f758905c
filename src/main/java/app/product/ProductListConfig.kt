package app.product

import app.product.query.DomainFilterCategory
import app.product.query.ProductLookup
import java.io.Serializable

/**
 * Only filterRequest lacks a default; sortTypeCode defaults to acbestseller, digineticaEnabled to
 * true.
 */
data class ProductListConfig(
  val filters: List<DomainFilterCategory> = listOf(),
  val filterRequest: ProductLookup,
  val sortTypeCode: String = "acbestseller",
  val digineticaEnabled: Boolean? = true,
  val code: String? = null,
  val condition: String? = null,
  val isOccPathUsed: Boolean = true,
  val screenName: String? = null,
  val listingContext: String? = null,
  val listingName: String? = null
                            ) : Serializable
