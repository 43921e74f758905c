package roulettedeps

/**
 * What the roulette screens' graphs (host, game, info, bought attempts) take from the app: the app's
 * component and the navigation graph. `appdependencies.FeatureDependencyFactory` (case 2) makes it.
 */
interface RouletteDependencies

/**
 * The app's component ([appComponent]: its repositories) and the navigation graph ([screenProviderHolder]:
 * the screen keys), as the roulette graphs read them; each graph casts them to the types it needs.
 */
class RouletteDependenciesImpl(
    val appComponent: Any?,
    val screenProviderHolder: Any?,
) : RouletteDependencies
