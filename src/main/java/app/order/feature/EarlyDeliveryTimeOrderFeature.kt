/*
 * Immutable order feature that carries the shared order-feature flags plus a list of offered early
 * delivery times and a selected time, which may be null.
 */
package app.order.feature

import java.util.Date

data class EarlyDeliveryTimeOrderFeature(
    override val type: FeatureType,
    override val featureCode: String,
    override val orderFeatureName: String,
    val orderFeatureDescription: String,
    val priority: Int,
    override val featureIsAdded: Boolean,
    override val disabledForCart: Boolean,
    override val disabledForCheckout: Boolean,
    val earlyDeliveryTimes: List<Date>,
    val selectedEarlyDeliveryTime: Date?
) : OrderFeature
