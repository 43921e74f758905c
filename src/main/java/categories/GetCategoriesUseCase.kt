package categories

import app.settings9.AdultSettingsRepository
import catalog.mapping.CatalogRepository
import category.promo.CategoryBlocks
import io.reactivex.rxjava3.core.Flowable

/** Loads the catalogue's category tree (the default delivery condition's) for the category list. */
class GetCategoriesUseCase(
    val categoriesRepository: CatalogRepository,
    val userRepository: AdultSettingsRepository,
) {
    /** The tree, once, for the cache and adult flag that the list last saw. */
    fun loadCategories(trigger: Pair<Map<String, CategoryBlocks?>, Boolean>): Flowable<CategoryBlocks> =
        categoriesRepository.fetchCategoriesPage(null).toFlowable()
}
