package app.bravelin

/** The error an empty-stub view shows; its button's click carries it back. */
enum class ErrorType {
    COMMON,
    HARD_UPDATE,
}
