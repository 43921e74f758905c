/*
 * Spin outcome: the resulting game state plus the prize's identifier and name.
 */
package app.game

data class RouletteSpinResult(
    val gameState: RouletteGameState,
    val prizeId: String,
    val prizeName: String
)
