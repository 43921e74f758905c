/*
 * Pairs full product data with a quantity and an in-cart flag.
 */
package analytics.params2

data class CartEntryParams(
    val fullProductParams: FullProductParams,
    val quantity: Int,
    val isInCart: Boolean
)
