package domain

import category.promo.CategoryBlocks
import io.reactivex.rxjava3.core.Single

/** The catalogue's category tree for a delivery condition (null: the default one), as the server gives it. */
interface CategoryRepository {
    fun fetchCategoriesPage(id: String?): Single<CategoryBlocks>
}
