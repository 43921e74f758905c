/*
 * FamilyEvent subtype that carries one card number as a string.
 */
package app.cards.action

public data class CardAddedToWalletSuccessfully(
    public val cardNumber: String,
) : FamilyEvent()
