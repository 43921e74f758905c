package app.category.ui

import analytics.ImageLoader2
import ru.av.analytics.core.event.Event

/**
 * A stateless singleton that forwards events to ImageLoader2. It can be passed wherever an
 * (Event) -> Unit consumer is expected.
 */
object TrackEventFunction : (Event) -> Unit {
    override fun invoke(event: Event) {
        ImageLoader2.track(event)
    }
}
