/*
 * Pairs a colour scheme mapper with a ShortOfferMapper and holds no logic.
 */
package app.coupon

import app.mapper4.ColorSchemeMapper

class ShortOfferGroupMapper(
        private val iconMapper: ColorSchemeMapper,
        private val shortOfferMapper: ShortOfferMapper
)
