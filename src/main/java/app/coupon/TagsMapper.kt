/*
 * Exposes a single ColorPairMapper as a public property and holds no logic.
 */
package app.coupon

import app.mapper4.ColorPairMapper

class TagsMapper(
        val tagMapper: ColorPairMapper
)
