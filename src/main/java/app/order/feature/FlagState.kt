package app.order.feature

/** An order option that is only on or off (the communication method: "do not call me"), in the shape of the other options. */
data class FlagState(
    override val type: FeatureType,
    override val featureCode: String,
    override val orderFeatureName: String,
    val orderFeatureDescription: String,
    val priority: Int,
    override val featureIsAdded: Boolean,
    override val disabledForCart: Boolean,
    override val disabledForCheckout: Boolean,
) : OrderFeature
