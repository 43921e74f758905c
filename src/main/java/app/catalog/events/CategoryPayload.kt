/*
 * Content payload that carries a promo category along with its optional identifier.
 */
package app.catalog.events

import category.promo.Category

data class CategoryPayload(
    val categoryId: String?,
    val category: Category,
) : ContentPayload()
