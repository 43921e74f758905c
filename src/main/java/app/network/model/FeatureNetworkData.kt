/*
 * Describes one product feature with its values, an optional unit and a visibility flag, and keeps
 * a list of fixed feature keys shared by the whole type.
 */
package app.network.model

/**
 * The JSON key featureValues fills values and featureUnit fills unit, and values is the only field
 * declared non-nullable.
 */
data class FeatureNetworkData(
    @com.google.gson.annotations.SerializedName("code") var code: String?,
    @com.google.gson.annotations.SerializedName("name") var name: String?,
    @com.google.gson.annotations.SerializedName("featureValues") var values: List<FeatureValueNetworkData>,
    @com.google.gson.annotations.SerializedName("featureUnit") var unit: FeatureUnitNetworkData?,
    @com.google.gson.annotations.SerializedName("isVisible") var isVisible: Boolean?
) {
    companion object {
        /**
         * The six keys live on the companion, so there is one list for the type rather than one
         * per instance.
         */
        val FEATURE_KEYS = listOf(
            "azClassificationCatalog/1.0/formal\u0421omposition.energyvalue",
            "azClassificationCatalog/1.0/formal\u0421omposition.nutritionalvalue",
            "azClassificationCatalog/1.0/formal\u0421omposition.protein",
            "azClassificationCatalog/1.0/formal\u0421omposition.fats",
            "azClassificationCatalog/1.0/formal\u0421omposition.carbo",
            "azClassificationCatalog/1.0/productComposition.productcomposition"
        )
    }
}
