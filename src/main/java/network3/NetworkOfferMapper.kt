/*
 * Turns offer network data plus a full price into a NetworkApiException, filling gaps from the
 * first offer and the first info entry.
 */
package network3

import network.error.NetworkApiException
import network.offers.OfferNetworkData

object NetworkOfferMapper {

    @JvmStatic
    fun toOfferModel(networkData: OfferNetworkData, fullPrice: Int): NetworkApiException {
        val offer = networkData.offers?.firstOrNull()
        val info = networkData.infos?.firstOrNull()
        // A missing id becomes -1. The name falls back from the data to the offer, then the info,
        // then an empty string.
        return NetworkApiException(
            networkData.id ?: -1,
            networkData.title.orEmpty(),
            networkData.description ?: offer?.description.orEmpty(),
            info?.conditions,
            fullPrice,
            networkData.name ?: offer?.name ?: info?.name ?: "",
            offer?.params
        )
    }
}
