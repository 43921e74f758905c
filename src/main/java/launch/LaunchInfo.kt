package launch

/**
 * What the profile store keeps about the app's launches for the signed-in user; logout resets it to
 * LaunchInfo(0.0, 0, false).
 */
data class LaunchInfo(
    val lastLaunchTime: Double,
    val launchCount: Int,
    val isShown: Boolean,
)
