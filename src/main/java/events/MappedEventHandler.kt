package events

import app.events2.Action2
import app.events2.EventHandler

/** Hands each action of a child view to [handler], wrapped by [mapper] in the screen's own action. */
class MappedEventHandler(
    private val handler: EventHandler,
    private val mapper: (Action2) -> Action2,
) : EventHandler {
    override fun handle(action: Action2) = handler.handle(mapper(action))
}
