/*
 * Request body that selects the main active card by number.
 */
package partner.network

import com.google.gson.annotations.SerializedName

/**
 * transferBonusesToFamilyCard is always sent, as a non-null Boolean.
 */
data class MainActiveCardSelectionNetworkData(
    @SerializedName("cardNumber") val cardNumber: String,
    @SerializedName("transferBonusesToFamilyCard") val transferBonusesToFamilyCard: Boolean
)
