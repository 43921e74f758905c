package app.registry

import app.handler.Handler2

/** Keeps the handlers registered with it, in order. */
object Registry {
    val handlers = mutableListOf<Handler2>()

    fun register(handler: Handler2) {
        handlers += handler
    }
}
