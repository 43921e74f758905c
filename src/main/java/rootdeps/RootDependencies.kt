package rootdeps

import app.injection.RootDependencies
import app.navigation2.ScreenKey
import app.screen.provider.ScreenProvider
import app.screen.provider.AuthScreenProvider
import app.screen.provider.CheckoutScreenProvider
import app.screen.provider.CatalogScreenProvider
import app.screen.provider.MoreScreenProvider
import app.screen.provider.FeedScreenProvider
import app.screen.provider.MainScreenProvider
import app.screen.provider.DeliveryTypeScreenProvider
import app.screen.provider.CartScreenProvider
import app.screen.provider.LoyaltyScreenProvider
import app.screen.provider.RootScreenProvider
import app.screen.provider.FamilySettingsScreenProvider
import app.screen.provider.PunchCardsScreenProvider
import app.screen.provider.OrderHistoryScreenProvider
import app.screen.provider.AvAnniversaryScreenProvider
import app.screen.provider.RouletteScreenProvider
import feature.screens.provider.ScreenProviderFactory
import app.splash.SplashScreenArguments
import splash.navigation.SplashScreen
import java.lang.reflect.Proxy
import javax.inject.Provider
import ru.av.core.di.component.CoreComponentImpl
import tracking.FeatureTracker
import app.events5.DeviceRootChecker

/** The feature graph that hands RootActivity its dependencies. */
interface RootDependenciesProvider {
    fun provideRootDependencies(): RootDependencies
}

/** What RootActivity's graph reads from the app: the core and navigation graphs and the tracker. */
class RootDependenciesImpl(
    val coreComponent: Any = CoreComponentImpl(),
    val navigationComponent: Any,
) : RootDependencies {
    /**
     * The screen keys that the view models open (`ScreenProvider.startScreen` after the splash):
     * `ScreenProviderImpl` over the per-area providers, in the slots that `ScreenProviderFactory` reads.
     */
    var screenProvider: ScreenProvider? = ScreenProviderFactory(
        Provider { AuthScreenProvider() }, Provider { CheckoutScreenProvider() }, Provider { CatalogScreenProvider() },
        Provider { MoreScreenProvider() }, Provider { FeedScreenProvider() }, Provider { MainScreenProvider() },
        Provider { DeliveryTypeScreenProvider() }, Provider { CartScreenProvider() }, Provider { LoyaltyScreenProvider() },
        Provider { RootScreenProvider() }, Provider { FamilySettingsScreenProvider() }, Provider { PunchCardsScreenProvider() },
        Provider { OrderHistoryScreenProvider() }, Provider { AvAnniversaryScreenProvider() }, Provider { RouletteScreenProvider() },
    ).get()

    /** The screen the root opens first: the splash, when the screens after it can be made (a [screenProvider] is there). */
    val startScreen: () -> ScreenKey? = { screenProvider?.let { SplashScreen(SplashScreenArguments(false)) } }

    val featureTrackerProvider: Provider<FeatureTracker> = Provider { FeatureTracker() }

    /** The device's root probes that the root view model's check reads at the start. */
    var deviceRootChecker: DeviceRootChecker = DeviceRootChecker()

    companion object {
        /** The [screenProvider] of [app]'s root graph, looked up at each call, so a graph made before it is set reaches it. */
        fun lazyScreenProvider(app: () -> Any): ScreenProvider =
            Proxy.newProxyInstance(ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java)) { _, method, args ->
                val provider = ((app() as RootDependenciesProvider).provideRootDependencies() as RootDependenciesImpl).screenProvider
                method.invoke(checkNotNull(provider) { "no ScreenProvider in the build yet" }, *(args ?: emptyArray()))
            } as ScreenProvider
    }
}
