package actions

import app.events2.Action2
import app.events2.ActionProcessor
import app.events2.EventHandler

/** Hands each action of a view to the screen's handler after [mapper] turns it into the screen's own action. */
class MappingActionProcessor<A>(
    private val processor: ActionHandler<A>,
    private val mapper: (Action2) -> A,
) : ActionProcessor {

    /** The same for a handler of any action ([EventHandler]). */
    constructor(processor: EventHandler, mapper: (Action2) -> A) :
        this(object : ActionHandler<A> { override fun handle(action: A) = processor.handle(action as Action2) }, mapper)

    override fun handle(action: Action2) = processor.handle(mapper(action))
}
