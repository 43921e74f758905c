package partner.network

/** Whether a loyalty card can be used. */
enum class CardStatus {
    ACTIVE,
    NOT_ACTIVE,
}
