package app.network.content

import app.loyalty.feed.BravoVanObjectNetworkData
import app.widget.content.ShortOfferContentNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Generated equals and hashCode compare content only, not fields inherited from
 * BravoVanObjectNetworkData.
 */
data class ShortOfferNetworkData(
    @SerializedName("content")
    val content: ShortOfferContentNetworkData
) : BravoVanObjectNetworkData()
