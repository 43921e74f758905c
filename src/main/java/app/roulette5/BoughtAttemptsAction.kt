package app.roulette5

import roulette.RouletteAction

/** The attempts' purchase screen's buttons: buy the attempts, or close the screen. */
sealed class TelbeLixAction : RouletteAction() {
    data object Buy : TelbeLixAction()
    data object Close : TelbeLixAction()
}
