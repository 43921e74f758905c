package app.feature

/** A repository the screens' graphs hand out by this type (the loyalty levels' one, loyalty.LoyaltyRepository). */
interface FeatureSource
