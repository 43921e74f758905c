/*
 * Minimal cart line: product id, quantity and a nullable price.
 */
package analytics.params2

data class CartEntryShort(
    val id: String,
    val quantity: Int,
    val price: Double?,
)
