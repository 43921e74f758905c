package rootdeps

import app.injection.RootDependencies
import app.navigation2.ScreenKey
import app.screen.provider.ScreenProvider
import app.splash.SplashScreenArguments
import splash.navigation.SplashScreen
import java.lang.reflect.Proxy
import javax.inject.Provider
import navigationdi.NavigationComponentImpl
import ru.av.core.di.component.CoreComponentImpl
import tracking.FeatureTracker

/** The feature graph that hands RootActivity its dependencies. */
interface RootDependenciesProvider {
    fun provideRootDependencies(): RootDependencies
}

/** What RootActivity's graph reads from the app: the core and navigation graphs and the tracker. */
class RootDependenciesImpl(
    val coreComponent: Any = CoreComponentImpl(),
    val navigationComponent: Any = NavigationComponentImpl(),
) : RootDependencies {
    /**
     * The screen keys that the view models open (`ScreenProvider.startScreen` after the splash):
     * `ScreenProviderImpl`, once its per-area providers are in the build; until then none is set.
     */
    var screenProvider: ScreenProvider? = null

    /**
     * The screen the root opens first: the splash, once the screens after it can be made (a
     * [screenProvider] is there); none before.
     */
    val startScreen: () -> ScreenKey? = { screenProvider?.let { SplashScreen(SplashScreenArguments(false)) } }

    val featureTrackerProvider: Provider<FeatureTracker> = Provider { FeatureTracker() }

    companion object {
        /** The [screenProvider] of [app]'s root graph, looked up at each call, so a graph made before it is set reaches it. */
        fun lazyScreenProvider(app: () -> Any): ScreenProvider =
            Proxy.newProxyInstance(ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java)) { _, method, args ->
                val provider = ((app() as RootDependenciesProvider).provideRootDependencies() as RootDependenciesImpl).screenProvider
                method.invoke(checkNotNull(provider) { "no ScreenProvider in the build yet" }, *(args ?: emptyArray()))
            } as ScreenProvider
    }
}
