/*
 * Translates a network WalletSignType into the loyalty WalletType, mapping each constant to the
 * one of the same name.
 */
package app.wallet.card

import loyalty.card.WalletType
import partner.network.WalletSignType

class WalletTypeMapper {
    /**
     * The when is used as the return value and has no else, so it must cover every WalletSignType
     * case to compile.
     */
    fun toNetworkType(networkType: WalletSignType): WalletType {
        return when(networkType) {
            WalletSignType.NONE -> WalletType.NONE
            WalletSignType.ANDROID_PAY -> WalletType.ANDROID_PAY
            WalletSignType.APPLE_PAY -> WalletType.APPLE_PAY
            WalletSignType.BOTH -> WalletType.BOTH
        }
    }
}
