package app.wallet

import events.Action2

/**
 * Dispatched as an Action2 that carries only the card number.
 */
data class CardAddedToWalletSuccessfully(
    val cardNumber: String
) : Action2
