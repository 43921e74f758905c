/*
 * Turns a facet into a Category, or returns null when the facet fails the check. Children are
 * mapped at level plus one, and any that fail are dropped. The alcohol flag comes from isVertical
 * rather than from the facet, and a missing selected becomes false.
 */
package catalog.mapping

import category.promo.Category
import app.network.model.CategoryFacetNetworkData

object FacetCategoryMapper {
    // Only facets with both a name and a url become categories
    fun toCategory(source: CategoryFacetNetworkData, level: Int, isVertical: Boolean): Category? {
        val facet = source.takeIf { !it.name.isNullOrBlank() && !it.url.isNullOrBlank() }
            ?: return null
        return Category(
            name = facet.name ?: "",
            urlApi = facet.urlApi,
            id = facet.code,
            subCategories = facet.subcategories?.mapNotNull { toCategory(it, level + 1, isVertical) },
            selected = facet.selected ?: false,
            alcohol = isVertical,
            level = level
        )
    }
}
