package app.user.model

/**
 * Where the confirmation of a user's email stands.
 */
enum class ConfirmationState {
    UNKNOWN,
    NOT_CONFIRMED,
    CONFIRMATION_SENT,
    CONFIRMED,
    FAILED_CONFIRMED_BY_ANOTHER
}
