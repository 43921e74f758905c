package rootaction

/** The root activity's life events that it hands to its action processor. */
object ActivityDestroyed

object ActivityRecreated

/** Sent once, on a fresh start, when the launch link (if any) has been read. */
object FirstLaunchCompleted
