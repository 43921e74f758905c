package talnodex

/**
 * Wraps one PromoMapper, exposed publicly for the promo widget.
 */
class PromoTalnoDex(
    val promoMapper: PromoMapper
)
