package app.profile.model

/** Where the confirmation of the profile's email stands (the mapper's EmailConfirmationUiState values). */
enum class ItemType {
    CONFIRMED,
    NOT_CONFIRMED,
    CONFIRMATION_SENT,
    FAILED_CONFIRMED_BY_ANOTHER,
    UNKNOWN,
}
