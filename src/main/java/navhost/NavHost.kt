package navhost

import app.events2.EventHandler
import app.settings3.Marker

/** A screen that holds its own navigator and the handler its views hand their actions to. */
interface NavHost {
    val navController: Marker
    val actionProcessor: EventHandler
}
