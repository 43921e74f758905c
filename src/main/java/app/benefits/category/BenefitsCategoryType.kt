package app.benefits.category

/** The family's benefits pages, in tab order: the bonuses, the birthday cake, the subscriptions. */
enum class BenefitsCategoryType { Bonuses, CakeGarnish, Subscriptions }
