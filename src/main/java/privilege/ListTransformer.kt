/*
 * Mapper that wraps a product list with the source ProductsLoaded, stores the result as the
 * holder's state and returns that same holder. Each call overwrites the state of the one shared
 * ContentDetails.
 */
package privilege

import app.loyalty3.ContentDetails
import app.loyalty3.ProductsLoaded
import app.reactive.Mapper

class ListTransformer(private val holder: ContentDetails, private val source: ProductsLoaded, private val mode: Int): Mapper {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        return when (mode) {
            // Only the List type is checked at runtime; a wrong element type shows up later, where
            // the elements are used.
            0 -> mapList(t as List<app.catalog.ProductDetail>)
            else -> mapList(t as List<app.catalog.ProductDetail>)
        }
    }

    fun mapList(list: List<app.catalog.ProductDetail>): ContentDetails {
        val value = ProductsLoaded.withProducts(source, list)
        return when (mode) {
            0 -> {
                holder.state = value
                holder
            }
            else -> {
                holder.state = value
                holder
            }
        }
    }

}
