/*
 * Card-types state with only a theme colour, used before any rows load; recolouring returns a new
 * idle state.
 */
package app.cardtype

import kotlinx.parcelize.Parcelize

@Parcelize
data class CardIdle(
    override val themeColor: Int,
) : CardThemeState() {

    override fun withThemeColor(themeColor: Int): CardThemeState =
        CardIdle(themeColor)

    override fun toString() = "Idle(themeColor=$themeColor)"
}
