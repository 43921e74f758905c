package app.loyalty7

import android.content.SharedPreferences
import com.bumptech.glide.d_2

class LoyaltyCardPreferences(private val sharedPreferences: SharedPreferences) : LoyaltyCardStorage {

    /**
     * Both properties are private, nullable, and read and written only through the delegate.
     */
    private var loyaltyCardBarcode: String? by d_2.I("ru.av.data.source.preferences.source.loyalty.card.LOYALTY_CARD_BARCODE")
    private var loyaltyCardNumber: String? by d_2.I("ru.av.data.source.preferences.source.loyalty.card.LOYALTY_CARD_NUMBER")

    /**
     * Returns the instance passed to the constructor.
     */
    override fun getSharedPreferences() = sharedPreferences
}
