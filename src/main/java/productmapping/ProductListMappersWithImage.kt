/*
 * Groups the same kinds of mappers as ProductListMappers, except that a section mapper fills the
 * category slot and an image mapper replaces the banner mapper.
 */
package productmapping

import catalog.mapping.SectionMapper
import common.mapping.ImageNetworkDataToImageMapper

class ProductListMappersWithImage(
    val productShortMapper: ProductShortMapper,
    val productSortsMapper: ProductSortsMapper,
    val categoryMapper: SectionMapper,
    val imageMapper: ImageNetworkDataToImageMapper,
    val productFilterCategoryMapper: ProductFilterCategoryMapper
)
