package app.callbacks

/** A callback that asks nothing of its implementers. */
interface Callback
