/*
 * Wraps a no-argument callback as a coroutine-scope function and ignores the scope it is given.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope

internal class MainContextCallback(private val callback: () -> Unit) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        callback()
    }
}
