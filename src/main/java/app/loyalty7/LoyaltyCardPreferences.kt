/*
 * Stores a loyalty card's number and mask in SharedPreferences through two delegated properties,
 * each under its own key.
 */
package app.loyalty7

import android.content.SharedPreferences
import prefs.PreferenceDelegate
import prefs.SharedPreferencesHolder

class LoyaltyCardPreferences(private val sharedPreferences: SharedPreferences) : LoyaltyCardPreferencesSource, SharedPreferencesHolder {

    /**
     * Backs getLoyaltyCardNumber and takes the number argument of saveLoyaltyCard.
     */
    private var loyaltyCardBarcode: String? by PreferenceDelegate<String?>(null, 4, "ru.av.data.source.preferences.source.loyalty.card.LOYALTY_CARD_BARCODE")
    /**
     * Backs getLoyaltyCardMask and takes the mask argument of saveLoyaltyCard, despite its name.
     */
    @get:JvmName("storedCardNumber") @set:JvmName("storeCardNumber")
    private var loyaltyCardNumber: String? by PreferenceDelegate<String?>(null, 4, "ru.av.data.source.preferences.source.loyalty.card.LOYALTY_CARD_NUMBER")

    override fun getPreferences() = sharedPreferences

    override fun getLoyaltyCardNumber() = loyaltyCardBarcode

    override fun getLoyaltyCardMask() = loyaltyCardNumber

    /**
     * A null argument is passed straight to the delegate for that key.
     */
    override fun saveLoyaltyCard(number: String?, mask: String?) {
        loyaltyCardBarcode = number
        loyaltyCardNumber = mask
    }
}
