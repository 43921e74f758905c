package app.network.model

/**
 * Property names differ from keys: waiting maps to isInSubscriptionProductsList.
 */
data class ExistsInListNetworkData(
    @le.b_2("favorite") var isInFavoritesList: Boolean,
    @le.b_2("collections") var isInCustomCollectionList: Boolean,
    @le.b_2("waiting") var isInSubscriptionProductsList: Boolean
)
