/*
 * Holds the `FeatureSource` passed at construction and has no behaviour of its own.
 */
package loyalty2

import app.feature.FeatureSource

class LoyaltyLevelHolder(
    val loyaltyLevelRepository: FeatureSource
)
