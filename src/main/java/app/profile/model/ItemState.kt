package app.profile.model

/**
 * The gender picked on the profile screen.
 */
enum class ItemState {
    MALE,
    FEMALE
}
