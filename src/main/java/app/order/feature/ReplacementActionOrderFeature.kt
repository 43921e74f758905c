/*
 * Order feature with an optional list of replacement actions; nothing here checks that
 * selectedOptionNavId matches any option's optionCodeNav.
 */
package app.order.feature

data class ReplacementActionOrderFeature(
    override val type: FeatureType,
    override val featureCode: String,
    override val orderFeatureName: String,
    val orderFeatureDescription: String,
    val priority: Int,
    override val featureIsAdded: Boolean,
    override val disabledForCart: Boolean,
    override val disabledForCheckout: Boolean,
    val options: List<ReplacementAction>?,
    val selectedOptionNavId: String
): OrderFeature
