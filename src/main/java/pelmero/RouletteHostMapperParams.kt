/*
 * Pairs roulette details with an authorization flag in one value, with data-class equality, copy
 * and destructuring.
 */
package pelmero

import app.game.RouletteDetails

data class RouletteHostMapperParams(
    val details: RouletteDetails,
    val isAuthorized: Boolean
)
