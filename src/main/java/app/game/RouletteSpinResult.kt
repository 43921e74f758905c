package app.game

/**
 * Pairs the won prize's id and name with the updated game state.
 */
data class RouletteSpinResult(
    val gameState: LinkedProductsUiModel,
    val prizeId: String,
    val prizeName: String
)
