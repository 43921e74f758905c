/*
 * Groups a classification's code and name with its features, and only the features list is
 * declared non-nullable.
 */
package app.network.model

data class ClassificationNetworkData(
    @com.google.gson.annotations.SerializedName("code") var code: String?,
    @com.google.gson.annotations.SerializedName("name") var name: String?,
    @com.google.gson.annotations.SerializedName("features") var features: List<FeatureNetworkData>
)
