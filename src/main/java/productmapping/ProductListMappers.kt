/*
 * Groups five mappers, for short products, sorts, categories, banners and filter categories, so
 * they can be passed as one argument.
 */
package productmapping

import catalog.mapping.CategoryMapper
import common.mapping.BannerMapper

class ProductListMappers(
    val productShortMapper: ProductShortMapper,
    val productSortsMapper: ProductSortsMapper,
    val categoryMapper: CategoryMapper,
    val bannerMapper: BannerMapper,
    val productFilterCategoryMapper: ProductFilterCategoryMapper
)
