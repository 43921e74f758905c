package loyalty.card

/** Which phone wallets a card can be added to (the server's `WalletSignType` under the app's name). */
enum class WalletType {
    NONE,
    ANDROID_PAY,
    APPLE_PAY,
    BOTH,
}
