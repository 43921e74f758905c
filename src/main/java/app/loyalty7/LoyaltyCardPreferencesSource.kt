package app.loyalty7

/** The user's loyalty card as kept on the device (its barcode and its shown number), for a card before the account loads. */
interface LoyaltyCardPreferencesSource {
    fun getLoyaltyCardNumber(): String?

    fun getLoyaltyCardMask(): String?

    fun saveLoyaltyCard(number: String?, mask: String?)
}
