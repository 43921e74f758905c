package category.network

import le.b_2

/**
 * categoryHierarchyData is required, while promoCollectionBlocks is nullable and may be absent
 * rather than empty.
 */
data class CategoryHierarchyRootNetworkData(
    @b_2("categoryHierarchyData") val categoryHierarchyData: CategoryNetworkData,
    @b_2("promoCollectionBlocks") val promoCollectionBlocks: List<PromoCollectionBlockNetworkData>?
)
