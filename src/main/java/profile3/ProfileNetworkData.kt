package profile3

import le.b_2
import partner.network.CardNetworkData

/**
 * All fields are nullable, so cards, points or person may each be absent.
 */
@SuppressWarnings("Detekt.DataClassContainsFunctions")
internal data class ProfileNetworkData(
    @b_2(value = "cards")
    val cards: List<CardNetworkData>? = null,
    @b_2(value = "bonusPoints")
    val bonusPoints: Int? = null,
    @b_2(value = "person")
    val person: PersonNetworkData? = null
)
