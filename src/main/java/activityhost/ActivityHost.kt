package activityhost

/** An activity that hosts the app's screens (RootActivity). */
interface ActivityHost
