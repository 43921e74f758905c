package app.coroutines.fold

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// Counts tracking elements in a context; a count of zero yields the element itself.
object ElementCounter : (Any?, CoroutineContext.Element) -> Any? {

    override fun invoke(
        acc: Any?,
        element: CoroutineContext.Element,
    ): Any? {
        return when (element) {
            is ThreadContextElement<*> -> {
                // A non-Int accumulator counts as 1, so the first tracking element after a null
                // start yields 2.
                val count = acc as? Int ?: 1
                if (count == 0) element else count + 1
            }
            else -> acc
        }
    }
}
