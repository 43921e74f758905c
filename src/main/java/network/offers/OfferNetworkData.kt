package network.offers

/**
 * The body of an error answer of the backend, as ErrorMappingCallAdapter reads it and
 * NetworkOfferMapper turns it into a NetworkApiException.
 */
data class OfferNetworkData(
    val id: Int?,
    val title: String?,
    val description: String?,
    val name: String?,
    val offers: List<Offer>?,
    val infos: List<Info>?,
) {
    data class Offer(val description: String?, val name: String?, val params: Map<String, Any?>?)

    data class Info(val conditions: String?, val name: String?)
}
