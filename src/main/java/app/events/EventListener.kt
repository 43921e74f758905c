package app.events

/** A listener that asks nothing of its implementers. */
interface EventListener
