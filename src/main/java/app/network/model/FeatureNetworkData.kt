package app.network.model

data class FeatureNetworkData(
    @le.b_2("code") var code: String?,
    @le.b_2("name") var name: String?,
    @le.b_2("featureValues") var values: List<FeatureValueNetworkData>,
    @le.b_2("featureUnit") var unit: FeatureUnitNetworkData?,
    @le.b_2("isVisible") var isVisible: Boolean?
) {
    companion object {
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
