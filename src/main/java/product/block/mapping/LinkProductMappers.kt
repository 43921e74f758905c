/*
 * Holds the tag, button, icon, validity, product-UI and link mappers together as one constructor
 * value, with no behavior of its own.
 */
package product.block.mapping

import buttonmapping.ButtonMapper
import linkparsing.LinkMapper
import icons.IconMapper
import app.productcard2.ProductUiFactory
import tags.TagMapper
import product.validity.ProductValidityMapper

class LinkProductMappers(
    val tagMapper: TagMapper,
    val buttonMapper: ButtonMapper,
    val iconMapper: IconMapper,
    val validityMapper: ProductValidityMapper,
    val productsMapper: ProductUiFactory,
    val linkMapper: LinkMapper,
)
