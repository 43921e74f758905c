package app.mapper3

import app.coupon.ObbeVoMapper
import app.mapper4.ButtonMapper

/**
 * Supplied to HomeWidgetMappers as obbeVoTalnoDex, its ninth argument.
 */
class ButtonAndObbeVoMapper(
    val buttonMapper: ButtonMapper,
    val obbeVoObjectMapper: ObbeVoMapper
)
