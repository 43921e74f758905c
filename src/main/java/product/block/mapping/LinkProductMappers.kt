package product.block.mapping

import app.deeplink.ButtonMapper
import app.deeplink.LinkMapper
import app.icons.IconMapper
import product.mapping.ProductMapper
import product.tags.TagMapper
import product.validity.ProductValidityMapper

/**
 * Same five mappers as ProductMappers plus linkMapper; a separate class, not a subtype.
 */
class LinkProductMappers(
    val tagMapper: TagMapper,
    val buttonMapper: ButtonMapper,
    val iconMapper: IconMapper,
    val validityMapper: ProductValidityMapper,
    val productsMapper: ProductMapper,
    val linkMapper: LinkMapper,
)
