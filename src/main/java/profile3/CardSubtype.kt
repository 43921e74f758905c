package profile3

/**
 * The kind of a loyalty card of the profile.
 */
enum class CardSubtype {
    MAIN,
    FAMILY,
    AEROFLOT,
    VIRTUAL
}
