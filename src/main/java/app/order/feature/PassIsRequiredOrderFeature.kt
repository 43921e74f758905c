/*
 * Order feature with only the shared flags, a description and a priority, and no selection data of
 * its own.
 */
package app.order.feature

data class PassIsRequiredOrderFeature(
    override val type: FeatureType,
    override val featureCode: String,
    override val orderFeatureName: String,
    val orderFeatureDescription: String,
    val priority: Int,
    override val featureIsAdded: Boolean,
    override val disabledForCart: Boolean,
    override val disabledForCheckout: Boolean
): OrderFeature
