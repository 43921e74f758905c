package app.promo.mapper

import jsonparser.JsonParserBuilder
import app.deeplink.ModelMappersKt
import profile4.ResourceMapper
import mapper.style.StyledTextMapper

/**
 * Holds the four promo mappers together; it does no mapping itself.
 */
class PromoMappers(
    val tagMapper: StyledTextMapper,
    val iconMapper: ModelMappersKt,
    val buttonMapper: JsonParserBuilder,
    val validityMapper: ResourceMapper
)
