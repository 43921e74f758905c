package promo.details

/**
 * Carries the promotion type as a plain string, not a LoyaltyType.
 */
data class BarcodeCopied(val promotionTypeString: String) : PromoAction()
