package viewmodel

import app.events2.Action2

/** The cart screen's taps: its bar's buttons, and its children's actions wrapped. */
sealed class CartAction : Action2 {
    /** The cart's product list was shown. */
    object SCREEN_OPENED : CartAction()
    object BackClick : CartAction()
    object ClearCartClick : CartAction()
    object ShareCartClick : CartAction()
    /** The redeem button: the bonus redeem catalogue. */
    object BonusesClick : CartAction()
    /** The order options button: the order options screen in its cart mode. */
    object OptionsClick : CartAction()
    data class Carousel(val action: Action2) : CartAction()
    data class Checkout(val action: Action2) : CartAction()
}
