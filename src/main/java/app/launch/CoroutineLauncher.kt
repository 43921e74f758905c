package app.launch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a view model's work in its scope. */
object CoroutineLauncher {
    /** Runs [block] in [scope] on [dispatcher]; the start mode and flags of the call are the default ones. */
    fun launch(scope: CoroutineScope, dispatcher: CoroutineDispatcher, start: Int, block: suspend CoroutineScope.() -> Unit, flags: Int): Job =
        scope.launch(dispatcher, block = block)
}
