package actions

/** Takes a screen's actions (the view model, as its fragment and adapters hand them on). */
interface ActionHandler<T> {
    fun handle(action: T)
}
