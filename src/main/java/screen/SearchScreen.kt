package screen

/**
 * A screen whose view sends its actions to an action processor (an [app.events2.EventHandler] in most
 * screens); screens without one keep the default.
 */
interface SearchScreen {

    val actionProcessor: Any?
        get() = null
}
