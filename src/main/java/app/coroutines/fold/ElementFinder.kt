/*
 * Used as a fold operation over a coroutine context to pick out the first ThreadContextElement it
 * holds.
 */
package app.coroutines.fold

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// Keeps the first tracking element found in a context.
object ElementFinder : (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {

    /**
     * Once acc is non-null it is returned unchanged, so later elements are ignored; other element
     * types keep the result null.
     */
    override fun invoke(
        acc: ThreadContextElement<*>?,
        element: CoroutineContext.Element,
    ): ThreadContextElement<*>? =
        acc ?: when (element) {
            is ThreadContextElement<*> -> element
            else -> null
        }
}
