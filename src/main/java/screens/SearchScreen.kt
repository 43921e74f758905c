package screens

import app.events2.EventHandler

/** A [screen.SearchScreen] that also names the handler its search actions are sent to. */
interface SearchScreen : screen.SearchScreen {

    val sendSearchAction: EventHandler?
        get() = actionProcessor as? EventHandler
}
