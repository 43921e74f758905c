package app.network.model

/**
 * features is non-null, while code and name may be null.
 */
data class ClassificationNetworkData(
    @le.b_2("code") var code: String?,
    @le.b_2("name") var name: String?,
    @le.b_2("features") var features: List<FeatureNetworkData>
)
