/*
 * Exposes a PromoMapper publicly as promoMapper, the class's only field.
 */
package talnodex

class PromoWidgetMapper(
    val promoMapper: PromoMapper
)
