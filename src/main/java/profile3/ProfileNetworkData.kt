/*
 * Top-level profile payload from JSON: an optional card list, a bonus point count and person
 * details, each null when absent.
 */
package profile3

import com.google.gson.annotations.SerializedName
import partner.network.CardNetworkData

@SuppressWarnings("Detekt.DataClassContainsFunctions")
data class ProfileNetworkData(
    @SerializedName(value = "cards")
    val cards: List<CardNetworkData>? = null,
    @SerializedName(value = "bonusPoints")
    val bonusPoints: Int? = null,
    @SerializedName(value = "person")
    val person: PersonNetworkData? = null
)
