package app.order.feature

/** An option of the order that the cart carries and checkout shows: its kind, code, name and whether it is on. */
interface OrderFeature {
    val type: FeatureType
    val featureCode: String
    val orderFeatureName: String
    val featureIsAdded: Boolean
    val disabledForCart: Boolean
    val disabledForCheckout: Boolean
}
