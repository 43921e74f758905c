/*
 * Bundles four mappers into one holder so they can be passed as a unit; it has no behaviour of its
 * own.
 */
package app.promo.mapper

import buttonmapping.ButtonMapper
import app.deeplink.ModelMappersKt
import product.validity.ProductValidityMapper
import mapper.style.StyledTextMapper

class PromoMappers(
    val tagMapper: StyledTextMapper,
    val iconMapper: ModelMappersKt,
    val buttonMapper: ButtonMapper,
    val validityMapper: ProductValidityMapper
)
