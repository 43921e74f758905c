/*
 * Describes one item by its id, price and a nullable quantity.
 */
package analytics.sap

data class SapItemsObject(
            val itemId: String,
            val itemPrice: Double,
            val itemQuantity: Float?
)
