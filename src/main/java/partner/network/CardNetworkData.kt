/*
 * Card payload with barcode, numbers, status, subtype, wallet sign type, family members and owner;
 * every field is nullable because the JSON may omit any of them.
 */
package partner.network

import com.google.gson.annotations.SerializedName
import profile3.CardSubtype

data class CardNetworkData(
    @SerializedName("barcode") val barcode: String?,
    @SerializedName("electronicNumber") val electronicNumber: String?,
    @SerializedName("status") val status: CardStatus?,
    @SerializedName("statusDescription") val statusDescription: String?,
    @SerializedName("cardNumber") val cardNumber: String?,
    @SerializedName("cardSubtype") val cardSubtype: CardSubtype?,
    @SerializedName("walletSignType") val walletSignType: WalletSignType?,
    @SerializedName("families") val families: List<CardFamilyAttachedNetworkData>?,
    @SerializedName("owner") val owner: CardOwnerAttachedNetworkData?
) {
    companion object {
        /**
         * Returns a copy of card with only families replaced; the input card is left unchanged.
         */
        fun withFamilies(
            card: CardNetworkData,
            families: ArrayList<CardFamilyAttachedNetworkData>
        ): CardNetworkData {
            // The data-class copy stores the given list reference, so later changes to that
            // ArrayList show in the returned card.
            return card.copy(families = families)
        }
    }
}
