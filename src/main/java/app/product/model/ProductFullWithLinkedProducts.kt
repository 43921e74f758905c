/*
 * Serializable pairing of a full product with its linked short products.
 */
package app.product.model

import app.product.ProductShort
import java.io.Serializable

data class ProductFullWithLinkedProducts(
    val productFull: ProductFull,
    val linkedProducts: List<ProductShort>
) : Serializable
