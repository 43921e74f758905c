package rootdelegate

import app.events2.ActionProcessor

/** RootActivity's key handling; it holds the root's action processor. */
class KeyDownDelegate(val actionProcessor: ActionProcessor)
