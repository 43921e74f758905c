package receipt.model

/** The state of the user's receipt email that a receipt copy text is written for; UNKNOWN when the server names none. */
enum class EmailStatus {
    EMAIL_CONFIRMED,
    EMAIL_IS_EMPTY,
    EMAIL_NOT_CONFIRMED,
    UNKNOWN,
}
