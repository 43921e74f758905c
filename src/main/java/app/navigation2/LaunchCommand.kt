/*
 * Describes a screen launch, with its launch type, the routes to open later, and whether they
 * replace earlier ones.
 */
package app.navigation2

data class LaunchCommand(
    val screen: ScreenKey,
    val launchType: ExitPolicy,
    val postponedRoutes: List<Pair<ScreenKey, ExitPolicy>>,
    val replacePostponedRoutes: Boolean,
) : ChainResult() {
    override fun toString(): String =
        "Launch(screen=$screen, launchType=$launchType, postponedRoutes=$postponedRoutes, replacePostponedRoutes=$replacePostponedRoutes)"
}
