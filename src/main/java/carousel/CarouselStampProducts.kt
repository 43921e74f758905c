/*
 * Titled group of product identifiers; the title may be null.
 */
package carousel

data class CarouselStampProducts(
    val title: String?,
    val productIds: List<*>
)
