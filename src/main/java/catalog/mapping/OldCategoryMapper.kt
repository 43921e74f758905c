/*
 * Turns an old-format category into a Category, or returns null when it fails the check. Children
 * are mapped at level plus one, and those that fail are dropped. The full-span flag fills bigNew,
 * with false when it is missing, and imageUrl fills newIcon.
 */
package catalog.mapping

import category.promo.Category
import category.network.CategoryOldNetworkData

object OldCategoryMapper {
    // A category needs a name and either a url or a deep link
    fun toCategory(source: CategoryOldNetworkData, level: Int): Category? {
        val old = source.takeIf { !it.name.isNullOrBlank() && (!it.url.isNullOrBlank() || !it.deepLink.isNullOrBlank()) }
            ?: return null

        return Category(
            name = old.name ?: "",
            urlApi = null,
            id = old.id,
            subCategories = old.subcategories?.mapNotNull { toCategory(it, level + 1) },
            alcohol = old.isAlcohol,
            condition = old.condition,
            bigNew = old.isFullSpan ?: false,
            level = level,
            newIcon = old.imageUrl,
            deepLink = old.deepLink,
            numberOfRowsCategories = old.numberOfCategoryRows
        )
    }

}
