package app.promo.details

/** What a promo's description block describes (`PromoDetailsMapper` marks news and privileges). */
enum class PromoType {
    News,
    Privilege,
}
