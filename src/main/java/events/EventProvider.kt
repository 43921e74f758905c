package events

/** Gives a screen's one-off events: what it is told to do, or the answers handed back to it. */
interface EventProvider {
    fun events(): LiveEventStream
}
