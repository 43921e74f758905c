/*
 * Bundles roulette details with the user's authorization flag as one mapper input.
 */
package roulette.mapping

import app.game.RouletteDetails

data class RouletteInfoMapperParams(
    val details: RouletteDetails,
    val isAuthorized: Boolean
)
