package app.ui.screen

/** A screen that hosts a product list: the list takes what it needs from [getComponent]. */
interface ProvidesScreenComponent {
    fun getComponent(): ScreenComponent
}
