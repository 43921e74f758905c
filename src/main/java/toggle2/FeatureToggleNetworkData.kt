package toggle2

/**
 * A missing enabled value stays null, which is distinct from false.
 */
data class FeatureToggleNetworkData(
    @le.b_2("key") var key: FeatureToggleKey?,
    @le.b_2("enabled") var isEnabled: Boolean?
)
