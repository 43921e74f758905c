/*
 * Roulette widget click event identified by promoId, logged as OnRouletteWidgetClicked.
 */
package app.loyalty9

data class OnRouletteWidgetClick(
    val promoId: String,
) : ViewModelCallback() {

    override fun toString(): String = "OnRouletteWidgetClicked(promoId=$promoId)"
}
