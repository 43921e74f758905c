package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that the payment SDK's view models run their work on. */
object DispatcherPool {
    /** Work off the main thread (loading). */
    val background: CoroutineDispatcher get() = Dispatchers.IO
}
