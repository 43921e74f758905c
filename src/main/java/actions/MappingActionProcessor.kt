package actions

import app.events2.Action2
import app.events2.ActionProcessor
import app.events2.EventHandler

/** Hands each action of a view to [processor] after [mapper] turns it into the screen's own action. */
class MappingActionProcessor(
    private val processor: EventHandler,
    private val mapper: (Action2) -> Action2,
) : ActionProcessor {
    override fun handle(action: Action2) = processor.handle(mapper(action))
}
