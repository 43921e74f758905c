package processor

import app.events2.ActionProcessor

/** A screen that hands its children's actions to one processor. */
interface ActionProcessorHolder {
    var actionProcessor: ActionProcessor
}
