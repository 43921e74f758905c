package category.network

import le.b_2

/**
 * promoCollections is non-null, but header, description and the placement flag may be absent.
 */
data class PromoCollectionBlockNetworkData(
    @b_2("header") val header: String?,
    @b_2("description") val description: String?,
    @b_2("placeAboveCategoryGrid") val placeAboveCategoryGrid: Boolean?,
    @b_2("promoCollections") val promoCollections: List<PromoNetworkData>
)
