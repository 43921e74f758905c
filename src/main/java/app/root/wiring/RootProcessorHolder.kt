/*
 * Creates an empty mutable list at construction and exposes a fixed companion list of integers.
 */
package app.root.wiring

import app.events2.EventHandler

internal class RootProcessorHolder(
    actionProcessor: EventHandler
) {
    private val deferredEffects: MutableList<Any>

    companion object {
        val supportedSdkLevels = listOf(24, 25, 24, 25)
    }

    init {
        deferredEffects = mutableListOf()
    }
}
