package actionowner

import app.events2.ActionProcessor

/** A screen that hands its views' actions to its [actionProcessor]. */
interface ActionProcessorOwner {
    var actionProcessor: ActionProcessor
}
