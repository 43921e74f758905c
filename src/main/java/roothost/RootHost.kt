package roothost

/** The app's root screen host (RootActivity). */
interface RootHost
