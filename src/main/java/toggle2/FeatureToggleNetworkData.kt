/*
 * Maps one feature toggle key to its nullable enabled flag from JSON.
 */
package toggle2

data class FeatureToggleNetworkData(
    @com.google.gson.annotations.SerializedName("key") var key: FeatureToggleKey?,
    @com.google.gson.annotations.SerializedName("enabled") var isEnabled: Boolean?
)
