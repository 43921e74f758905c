/*
 * Coroutine exception handler for history loading that passes any uncaught exception to
 * handleHistoryLoadError, using the controller and callback it was built with. Because it is a
 * context element keyed by CoroutineExceptionHandler, it can be added to a coroutine context.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.transport.HistoryLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class HistoryLoadExceptionHandler(
    private val controller: ChatController,
    private val callback: HistoryLoader.HistoryLoadingCallback?,
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // A new scope on the main dispatcher runs the handling, so its UI calls happen on the main
        // thread, separate from the failed coroutine's context.
        CoroutineScope(Dispatchers.Main).launch {
            handleHistoryLoadError(exception, controller, callback)
        }
    }
}
