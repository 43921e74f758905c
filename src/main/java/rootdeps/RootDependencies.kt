package rootdeps

import app.injection.RootDependencies
import app.navigation2.ScreenKey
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
    /** The screen the root opens first; none until the splash screen's key is in the build. */
    val startScreen: () -> ScreenKey? = { null },
) : RootDependencies {
    val featureTrackerProvider: Provider<FeatureTracker> = Provider { FeatureTracker() }
}
