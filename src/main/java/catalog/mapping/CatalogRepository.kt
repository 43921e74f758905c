package catalog.mapping

import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.model.ConfigValue
import config.CatalogType
import domain.CategoryRepository
import io.reactivex.rxjava3.core.Single
import app.chat.CategoriesHolder
import category.network.CategoryHierarchyRootNetworkData
import category.promo.Category
import category.promo.CategoryBlocks
import catalog.CatalogApiHolder

class CatalogRepository(
    val categoryNetworkSource: CatalogApiHolder,
    val categoryMemorySource: CategoriesHolder,
    val categoryBlocksMapper: CategoryBlocksMapper
) : CategoryRepository {

    override fun fetchCategoriesPage(id: String?): Single<CategoryBlocks> = loadCatalog(id)

    /** The memory of the loaded trees, as the category list reads it. */
    val categoriesCache: CategoriesHolder get() = categoryMemorySource

    fun loadCatalog(id: String?): Single<CategoryBlocks> {
        val networkSource = categoryNetworkSource
        val configValue: ConfigValue? = Varioqub.getValue("catalog")
        val catalogValue = configValue?.value
        // The predicate ignores the constant, so this yields the first declared CatalogType when
        // the config value is "new", otherwise null.
        val catalogType = CatalogType.values().firstOrNull { "new" == catalogValue }
        val catalogApi = networkSource.catalogApi
        val response: Single<CategoryHierarchyRootNetworkData> = when (catalogType) {
            // Any other result, including null from a missing config value, uses
            // getDestinationCategories.
            CatalogType.NEW -> catalogApi.getAzNavBarMenu(id)
            else -> catalogApi.getDestinationCategories(id)
        }
        // Every top-level item starts at level 0.
        val categories = response.map { root ->
            val data = root.categoryHierarchyData
            val items = data.subcategories.orEmpty().map { categoryBlocksMapper.categoryMapper.toCategory(it, 0) }
            CategoryBlocks(Category(data.name, data.urlApi, data.id, ArrayList(items), level = -1, numberOfRowsCategories = data.numberOfRowsCategories), null)
        }
        // The mapped result is saved in memory under the same id (the default condition's under ""; the memory's keys are
        // never null, which the category list's filter asks).
        return categories.doOnSuccess { result -> categoryMemorySource.save(id.orEmpty(), result) }
    }
}
