package app.model2

/** The kinds of loyalty card in the card list and settings, parcelled by name. */
enum class CardsListType {
    VKUSOMANIA,
    AEROFLOT,
    FAMILY_MEMBER,
    FIRST_IN_LIST,
}
