package screenhost

/** A host that shows the app's screens (RootActivity). */
interface ScreenHost
