package catalog.mapping

import bh.t_2
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.model.ConfigValue
import config.CatalogType
import domain.CategoryRepository
import reactive.operators.a_2
import location.mapping.ResultMapper
import app.chat.CategoriesHolder
import category.network.CategoryHierarchyRootNetworkData
import concurrent.zip.g_2
import catalog.CatalogApiHolder

class CatalogRepository(
    val categoryNetworkSource: CatalogApiHolder,
    val categoryMemorySource: CategoriesHolder,
    val categoryBlocksMapper: CategoryBlocksMapper
) : CategoryRepository {

    fun loadCatalog(id: String): a_2 {
        val networkSource = categoryNetworkSource
        val configValue: ConfigValue? = Varioqub.getValue("catalog")
        val catalogValue = configValue?.value
        // The predicate ignores the constant, so this yields the first declared CatalogType when
        // the config value is "new", otherwise null.
        val catalogType = CatalogType.values().firstOrNull { "new" == catalogValue }
        val catalogApi = networkSource.catalogApi
        val response: t_2<CategoryHierarchyRootNetworkData> = when (catalogType) {
            // Any other result, including null from a missing config value, uses
            // getDestinationCategories.
            CatalogType.NEW -> catalogApi.getAzNavBarMenu(id)
            else -> catalogApi.getDestinationCategories(id)
        }
        val mapped = g_2(response, ResultMapper, 1)
        // Every top-level item starts at level 0.
        val categories = g_2(mapped, { items ->
            items.map { categoryBlocksMapper.categoryMapper.toCategory(it, 0) }
        }, 1)
        // The mapped result is saved in memory under the same id.
        return a_2(5, categories, { result -> categoryMemorySource.save(id, result) })
    }
}
