package product.block.mapping

import app.deeplink.ButtonMapper
import app.icons.IconMapper
import product.mapping.ProductMapper
import product.tags.TagMapper
import product.validity.ProductValidityMapper

/**
 * Plain holder grouping five mappers, with no behaviour of its own.
 */
class ProductMappers(
    val tagMapper: TagMapper,
    val buttonMapper: ButtonMapper,
    val iconMapper: IconMapper,
    val validityMapper: ProductValidityMapper,
    val productsMapper: ProductMapper,
)
