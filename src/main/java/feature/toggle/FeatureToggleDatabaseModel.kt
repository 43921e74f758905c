/*
 * Pairs a feature toggle key with its stored enabled state.
 */
package feature.toggle

import features.FeatureToggle

data class FeatureToggleDatabaseModel(
    val key: FeatureToggle,
    val isEnabled: Boolean,
)
