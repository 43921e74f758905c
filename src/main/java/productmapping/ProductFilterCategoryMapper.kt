/*
 * Maps a filter category from network data, keeping its name and id and turning each value into a
 * filter value that also records the category's id.
 */
package productmapping

import app.network2.ProductFilterCategoryNetworkData
import app.product.ProductFilterCategory
import app.product.ProductFilterValue

class ProductFilterCategoryMapper(
    val productFilterValueMapper: ProductFilterValueMapper,
) {

    fun toFilterCategory(networkData: ProductFilterCategoryNetworkData): ProductFilterCategory {
        return ProductFilterCategory(
            networkData.name,
            networkData.id,
            networkData.values.map {
                ProductFilterValue(it.name, it.id, it.isSelected, networkData.id)
            }
        )
    }
}
