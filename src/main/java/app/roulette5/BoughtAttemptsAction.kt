package app.roulette5

import roulette.RouletteAction

/** The attempts' purchase screen's buttons: buy the attempts, or close the screen. */
sealed class BoughtAttemptsAction : RouletteAction() {
    data object Buy : BoughtAttemptsAction()
    data object Close : BoughtAttemptsAction()
}
