package partner.network

/** Which phone wallets a loyalty card has been added to. */
enum class WalletSignType {
    NONE,
    ANDROID_PAY,
    APPLE_PAY,
    BOTH,
}
