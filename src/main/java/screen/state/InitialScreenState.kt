package screen.state

/** The delivery types host's state before anything happened on it. */
object InitialScreenState
