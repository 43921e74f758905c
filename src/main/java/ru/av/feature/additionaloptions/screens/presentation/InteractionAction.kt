package ru.av.feature.additionaloptions.screens.presentation

import app.events2.Action2

/** The order options screen's own actions: the navigation bar's back and the save button. */
sealed class InteractionAction : Action2 {
    object Back : InteractionAction()

    /** Saves the changed options; [isForCheckout] is true when the checkout opened the screen. */
    data class Pay(val isForCheckout: Boolean) : InteractionAction()
}
