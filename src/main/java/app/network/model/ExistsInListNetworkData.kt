/*
 * Flags, read from JSON, whether a product is in the favorite, collections and waiting lists, each
 * key mapped to a differently named property.
 */
package app.network.model

data class ExistsInListNetworkData(
    @com.google.gson.annotations.SerializedName("favorite") var isInFavoritesList: Boolean,
    @com.google.gson.annotations.SerializedName("collections") var isInCustomCollectionList: Boolean,
    @com.google.gson.annotations.SerializedName("waiting") var isInSubscriptionProductsList: Boolean
)
