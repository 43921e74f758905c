package rootaction

import app.events2.Action2

/** The root activity's life events that it hands to its action processor. */
object ActivityDestroyed : Action2

object ActivityRecreated : Action2

/** Sent once, on a fresh start, when the launch link (if any) has been read. */
object FirstLaunchCompleted : Action2
