package app.payment5

/**
 * The brand of a saved card, from the token's type; other types are UNKNOWN.
 */
enum class CardType {
    VISA,
    MASTERCARD,
    MIR,
    MAESTRO,
    UNKNOWN
}
