package app.addcard

import app.module.Effect

/** A one-off effect of the add-card screen. */
abstract class CardAdditionEffect : Effect

/** The main button: enabled once a number or pin is entered, disabled, or the card added (the screen says so and closes). */
sealed class ButtonTextEffect : CardAdditionEffect() {
    object Enabled : ButtonTextEffect()
    object Disabled : ButtonTextEffect()
    object CardAdded : ButtonTextEffect()
}

/** The main button's progress while the card is sent. */
data class SetButtonLoadingEffect(val isLoading: Boolean) : CardAdditionEffect()
