package app.network.model

/**
 * Both url and the nested query may be null.
 */
data class CurrentQueryNetworkData(
    @le.b_2("url") var url: String?,
    @le.b_2("query") var query: QueryNetworkData?
)
