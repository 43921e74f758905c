/*
 * Roulette action for a tapped prize, carrying its id and name.
 */
package roulette

internal data class ItemPrizeClicked(
    val id:String,
    val prizeName:String
) : RouletteAction()
