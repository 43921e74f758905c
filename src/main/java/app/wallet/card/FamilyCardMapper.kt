/*
 * Holds a WalletTypeMapper and a CardOwnerMapper as read-only properties, with no logic of its
 * own.
 */
package app.wallet.card

class FamilyCardMapper(
    val walletTypeMapper: WalletTypeMapper,
    val cardOwnerMapper: CardOwnerMapper,
)
