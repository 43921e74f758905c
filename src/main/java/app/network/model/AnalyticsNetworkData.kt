package app.network.model

/**
 * categories is declared non-null and has no default value.
 */
data class AnalyticsNetworkData(
    @le.b_2("categories") var categories: List<String>
)
