package action

import app.events2.Action2
import app.events2.ActionProcessor

/** Hands each action, wrapped by [map], to [target]: a child view's actions become its screen's. */
class MappingActionProcessor(
    private val target: ActionProcessor,
    private val map: (Action2) -> Action2,
) : ActionProcessor {
    override fun handle(action: Action2) = target.handle(map(action))
}
