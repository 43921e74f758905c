/*
 * Dialog event that carries the parameters for adding a card to the wallet.
 */
package app.cards.action

import app.wallet.AddCardToWalletParams

data class AddCardToWallet(val params: AddCardToWalletParams) : FamilyDialogEvent()
