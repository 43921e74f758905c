package app.navigation2

import app.events2.ActionProcessor
import app.settings3.Marker

/**
 * A tab's screen that hosts screens of its own: the handler of its views' actions, the router that
 * opens its screens, its container and [reload], called when the tab is shown again.
 */
interface NavHost {
    var actionProcessor: ActionProcessor
    var navController: Marker
    val containerId: Int

    fun reload()
}
