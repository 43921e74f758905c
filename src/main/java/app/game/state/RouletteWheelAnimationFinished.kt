/*
 * Event carrying the stopped wheel's prize; both fields may be null.
 */
package app.game.state

data class RouletteWheelAnimationFinished(
    val prizeId: String?,
    val prizeName: String?
) : BaseState()
