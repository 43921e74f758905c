package loyalty.card

/** The kind of a loyalty card: the shop's plastic or virtual card, a family member's, a partner's. */
enum class CardType {
    VKUSOMANIA,
    PLASTIC,
    VIRTUAL,
    FAMILY,
    AEROFLOT,
    MAIN,
    UNKNOWN,
}
