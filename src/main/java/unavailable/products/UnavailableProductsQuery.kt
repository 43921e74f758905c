/*
 * Carries a list of unavailable product records with no JSON key mapping.
 */
package unavailable.products

data class UnavailableProductsQuery(
    val products: List<UnavailableProductShortNetworkData>,
)
