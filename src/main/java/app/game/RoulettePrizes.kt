/*
 * Prize list with an optional header and description, grouped for RouletteInfo.
 */
package app.game

data class RoulettePrizes(
    val header: String?,
    val description: String?,
    val prizes: List<Prize>
)
