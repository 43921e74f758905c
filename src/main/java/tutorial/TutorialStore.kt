package tutorial

/**
 * Remembers which tutorials the user has already seen.
 */
interface TutorialStore
