/*
 * Builds the splash screen's view model by hand from the app's main graph, the root dependencies
 * and the hosting activity's router. The companion's create is the entry point. viewModel() asks
 * the fragment's ViewModelProvider, whose factory is built once, on first use. Building it casts
 * the application to App and RootDependenciesProvider and the activity to NavControllerOwner, so
 * it must run while the fragment is attached to such an activity.
 */
package splashdi

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import api.HealthcheckApi
import api.RegionApi
import app.address.geocode.RegionRepository
import app.address.geocode.RegionsMapper
import app.health.HealthCheckRepository
import app.settings8.AppSettingsPreferences
import healthcheck.HealthCheckSourceHolder
import regions.RegionsApiHolder
import api.ProfileApi
import app.rx.operators.ValueBox
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Flowable
import profileusecases.StoredProfileRepository
import app.bonus.FetchBonusAccountUseCase
import app.bonus.GetBonusAccountUseCase
import app.di.MainComponentImpl
import app.errorstate.SplashViewModel
import app.loyalty.GetCurrentLoyaltyLevelUseCase
import app.maincard.CheckMainCardSelectionRequiredUseCase
import app.mappers.BonusAccountToLoyaltyCardUiModelMapper
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.security.FetchTrustedHostsUseCase
import app.splash.SplashScreenArguments
import app.splash.di.SplashViewModelFactory
import app.startup.GetUpdateVersionUseCase
import app.startup.SetIsStartupCompleteUseCase
import app.startup.StartUpUseCase
import app.update.UpdateVersionInfoToUpdateVersionUiModelMapper
import auth2.SessionProvider
import authdata.AuthRepositoryImpl
import navigation.NavControllerOwner
import profile4.SettingsProvider
import rootdeps.RootDependenciesImpl
import rootdeps.RootDependenciesProvider
import ru.av.feature.splash.screens.splash.view.SplashFragment
import ru.av.vkusomania.App

/** The splash screen's graph, as its fragment makes it. */
internal interface SplashComponentProvider {
    /**
     * The only way in; callers see the interface, not the implementation.
     */
    companion object {
        /**
         * Each call makes a new provider with its own lazy factory, but the view model is still
         * shared through the fragment's store.
         */
        fun create(fragment: SplashFragment): SplashComponentProvider = SplashComponentProviderImpl(fragment)
    }
}

/**
 * Builds the splash's view model from the app's graph (its settings API, preferences and session) and
 * the root activity's router, through the tree's [SplashViewModelFactory], which keeps it in the fragment's view model store.
 */
internal class SplashComponentProviderImpl(private val fragment: SplashFragment) : SplashComponentProvider {

    /**
     * The first call reads the lazy factory, since ViewModelProvider takes it as an argument. The
     * store then keeps the SplashViewModel, so later calls and recreated views get the same
     * instance, and the factory builds one only when the store has none.
     */
    fun viewModel(): SplashViewModel = ViewModelProvider(fragment, factory)[SplashViewModel::class.java]

    /**
     * LazyThreadSafetyMode.NONE uses no locking, so the first read must not race between threads.
     */
    private val factory by lazy(LazyThreadSafetyMode.NONE) {
        // Throws a ClassCastException if the application is not App.
        val app = fragment.requireActivity().application as App
        val graph = app.mainComponent.component() as MainComponentImpl
        // The same application object must also implement RootDependenciesProvider.
        val rootDependencies = (app as RootDependenciesProvider).provideRootDependencies() as RootDependenciesImpl
        // Throws an IllegalStateException with this message when the root dependencies carry no
        // screen provider.
        val screenProvider = checkNotNull(rootDependencies.screenProvider) { "no ScreenProvider in the build yet" }
        // This one settings repository feeds the start-up steps, both SettingsProviders and
        // SetIsStartupCompleteUseCase.
        val settings = graph.splashRepositoryProvider.get()
        val authRepository = graph.authRepositoryProvider.get()
        // The installed version name, which the update check compares against. A package without
        // one gives "0".
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "0"
        // A missing bundle, a missing key or a value of another type all give null, which falls
        // back to SplashScreenArguments(false) below.
        @Suppress("DEPRECATION")
        val arguments = fragment.arguments?.getSerializable("ru.av.feature.splash.screens.splash.view.SPLASH_ARGUMENTS_KEY") as? SplashScreenArguments
        // The arguments are positional, so their order must match the factory's constructor.
        // SettingsProvider appears twice: once over the settings alone and once with the app as
        // well.
        SplashViewModelFactory(
            fragment,
            // The start-up steps' repositories: the health check, the splash's settings, the loyalty levels, the regions
            // (the saved one, as the address screens keep it) and the feature toggles.
            StartUpUseCase(
                HealthCheckSourceHolder(HealthCheckRepository(graph.retrofitProvider.get().create(HealthcheckApi::class.java))),
                RegionRepository(RegionsApiHolder(graph.retrofitProvider.get().create(RegionApi::class.java)),
                    AppSettingsPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), graph.gsonProvider.get()), RegionsMapper()),
                graph.loyaltyRepositoryProvider.get(),
                settings,
                graph.featureToggleRepositoryProvider.get(),
            ),
            (fragment.requireActivity() as NavControllerOwner).navController,
            screenProvider,
            SessionProvider(authRepository),
            SettingsProvider(settings),
            // The signed-in user's profile, loaded afresh into the app's profile store.
            CheckProfileQuestionnaireRequiredUseCase(Flowable.defer {
                // Inside defer, so the profile API and storage are looked up and the profile is
                // fetched again on each subscription, not when the factory is built. Each result
                // is boxed as a nullable UserProfile.
                StoredProfileRepository(graph.retrofitProvider.get().create(ProfileApi::class.java), graph.profileRepositoryProvider.get().profileStorage)
                    .getProfile().map { ValueBox<UserProfile?>(it) }.toFlowable()
            }),
            CheckMainCardSelectionRequiredUseCase(),
            GetBonusAccountUseCase(graph.authTokenStorageProvider.get(), graph.bonusRepositoryProvider.get() as app.domain.BonusAccountRepository),
            FetchBonusAccountUseCase(graph.bonusRepositoryProvider.get()),
            GetCurrentLoyaltyLevelUseCase(graph.loyaltyLevelRepositoryProvider.get()),
            GetUpdateVersionUseCase(graph.settingApiProvider.get(), version),
            BonusAccountToLoyaltyCardUiModelMapper(),
            UpdateVersionInfoToUpdateVersionUiModelMapper(),
            arguments ?: SplashScreenArguments(false),
            FetchTrustedHostsUseCase(),
            SetIsStartupCompleteUseCase(settings),
            SettingsProvider(app, settings),
        )
    }
}
