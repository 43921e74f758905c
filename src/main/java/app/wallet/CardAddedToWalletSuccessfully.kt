/*
 * Action2 event carrying the number of a card just added to a wallet.
 */
package app.wallet

import app.events2.Action2

data class CardAddedToWalletSuccessfully(
    val cardNumber: String
) : Action2
