package app.coroutines.fold

import coroutines.TrackingElement
import kotlin.coroutines.CoroutineContext

// Keeps the first tracking element found in a context.
object ElementFinder : (TrackingElement?, CoroutineContext.Element) -> TrackingElement? {

    /**
     * Once an element is held, later ones are ignored, so the earliest element in fold order is
     * kept.
     */
    override fun invoke(
        acc: TrackingElement?,
        element: CoroutineContext.Element,
    ): TrackingElement? =
        acc ?: when (element) {
            is TrackingElement -> element
            else -> null
        }
}
