package app.order.feature

/** An order option that carries the user's text: the comment to the order or to the courier ([type] tells which). */
data class CommentOrderFeature(
    override val type: FeatureType,
    val code: String,
    val name: String,
    val description: String,
    val priority: Int,
    val isFeatureHasAdded: Boolean,
    val disableForCart: Boolean,
    val disableForCheckout: Boolean,
    val comment: String?,
) : OrderFeature {
    override val featureCode: String get() = code
    override val orderFeatureName: String get() = name
    override val featureIsAdded: Boolean get() = isFeatureHasAdded
    override val disabledForCart: Boolean get() = disableForCart
    override val disabledForCheckout: Boolean get() = disableForCheckout
}
