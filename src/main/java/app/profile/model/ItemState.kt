package app.profile.model

/**
 * The gender picked on the profile screen.
 */
enum class ItemState {
    MALE,
    FEMALE,
    /** No gender given: neither button is checked. */
    UNKNOWN
}
