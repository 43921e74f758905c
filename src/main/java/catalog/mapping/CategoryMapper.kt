/*
 * Turns a network category into a Category recursively, giving each child level plus one, so roots
 * mapped at 0 have children at 1. A null child list stays null, a missing big-new flag becomes
 * false, and deepLink is always null.
 */
package catalog.mapping

import category.promo.Category
import category.network.CategoryNetworkData

object CategoryMapper {
    fun toCategory(source: CategoryNetworkData, level: Int): Category =
        Category(
            name = source.name,
            urlApi = source.urlApi,
            id = source.id,
            subCategories = source.subcategories?.map { toCategory(it, level + 1) },
            alcohol = source.isAlcohol,
            condition = source.condition,
            bigNew = source.bigNewIcon ?: false,
            level = level,
            newIcon = source.newIcon,
            deepLink = null,
            numberOfRowsCategories = source.numberOfRowsCategories
        )
}
