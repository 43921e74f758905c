package tutorialtypes

/** The app's tutorials, each with its own shown flag (`TutorialRepository`); the names are the ones their callers use. */
enum class TutorialType {
    Feed,
    FeedAuthorized,
    AdditionalOptionsInCart,
}
