package app.delivery.state2

import app.events2.Action2

/** What the delivery block's rows send to the screen that shows them. */
abstract class UIEvent : Action2

/** The name the feed and widget wrappers import. */
typealias UiEvent = UIEvent
