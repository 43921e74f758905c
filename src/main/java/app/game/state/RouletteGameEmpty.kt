package app.game.state

import kotlinx.parcelize.Parcelize

/** The game's state before the roulette's details arrive: nothing to show yet (the store's first state). */
@Parcelize
object RouletteGameEmpty : BaseAction()
