package screencomponent

import app.ui.screen.ScreenComponent

/** A screen that hosts a product list: the list's graph takes its presenter and event buses from [component]. */
interface ScreenComponentHolder {
    val component: ScreenComponent
}
