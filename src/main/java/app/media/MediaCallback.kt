package app.media

/** A media callback that asks nothing of its implementers. */
interface MediaCallback
