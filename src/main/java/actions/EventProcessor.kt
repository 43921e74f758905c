package actions

import app.events2.ActionProcessor

/** A list row's handler of the actions its views send (a feed block's clicks, a card form's input). */
fun interface EventProcessor : ActionProcessor
