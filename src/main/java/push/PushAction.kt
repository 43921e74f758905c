package push

import app.events2.Action2

/** What the push service hands to [PushActionHandler]: a new token or a message. */
sealed class PushAction : Action2
