package navigation

/** Takes the app's navigation commands (screens to open, back, exit) and carries them out. */
interface Router {
    fun route(effect: Any?)
}
