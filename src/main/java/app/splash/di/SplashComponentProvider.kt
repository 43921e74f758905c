/*
 * Builds the splash screen's view model by hand from the app-wide dependency graph. It casts the
 * supplied dependencies to ModuleImpl and its appComponent to AppComponentImpl, then pulls
 * repositories, sources and providers one by one. Each pulled value goes through ya.d_2.g before
 * it is wrapped in use cases and mappers. All of them, with the fragment, router and arguments, go
 * into SplashViewModelFactory, and the SplashViewModel is obtained through e_2 over the fragment's
 * viewModelStore with that factory.
 */
package app.splash.di

import app.addresses.usecases.AddressFilterUseCase
import app.addresses.usecases.SettingsHolder
import app.addresses.usecases.UseCaseDependencies
import app.bonus.FetchBonusAccountUseCase
import app.bonus.GetBonusAccountUseCase
import app.common.html.HtmlNodeVisitor
import app.contract.AppComponentImpl
import app.db.DefaultValues
import app.deeplink.ConvertersKt
import app.errorstate.SplashViewModel
import mapping2.InstantPayMapper
import app.logging.FeatureLogger
import app.moduleimpl.ModuleImpl
import app.moduleimpl.SplashDependencies
import app.providers.AuthCardProvider
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.questionnaire.QuestionnaireCheck
import app.screen.holder.ScreenProviderHolder
import app.security.SecurityRepository
import app.security2.SecurityRepositoryHolder
import app.settings3.Marker
import app.splash.SplashScreenArguments
import app.update.UpdateRepository
import auth2.SessionProvider
import healthcheck.HealthCheckSourceHolder
import loyalty2.LoyaltyLevelHolder
import profile4.SettingsProvider
import ru.av.feature.splash.screens.splash.view.SplashFragment

internal class SplashComponentProvider(
    private val splashDependencies: SplashDependencies,
    private val splashFragment: SplashFragment,
    private val args: SplashScreenArguments,
    private val navController: Marker,
) : SplashComponent {

    override fun createViewModel(): SplashViewModel {
        // Both casts throw ClassCastException if the dependencies are not a ModuleImpl or the
        // graph is not an AppComponentImpl.
        val moduleImpl = splashDependencies as ModuleImpl
        val dependencyGraph = moduleImpl.appComponent as AppComponentImpl

        // The provider's get result is cast to the concrete holder type before use.
        val healthCheckSourceHolder = dependencyGraph.healthCheckSourceHolderProvider.get() as HealthCheckSourceHolder
        ya.d_2.g(healthCheckSourceHolder)
        val furRepository = dependencyGraph.regionsRepository()
        ya.d_2.g(furRepository)
        val featureSource = dependencyGraph.featureSource()
        ya.d_2.g(featureSource)
        val settingsRepository = dependencyGraph.settingsRepository()
        ya.d_2.g(settingsRepository)
        val featureToggleRepository = dependencyGraph.featureToggleRepository()
        ya.d_2.g(featureToggleRepository)
        // These five values are grouped here and later passed as the factory's startUpUseCase
        // argument.
        val splashUseCaseDependencies = UseCaseDependencies(
            healthCheckSourceHolder = healthCheckSourceHolder,
            furRepository = furRepository,
            featureSource = featureSource,
            settingsRepository = settingsRepository,
            featureToggleRepository = featureToggleRepository
        )
        val screenProvider = (moduleImpl.screenProviderHolder as ScreenProviderHolder).provide()
        ya.d_2.g(screenProvider)
        val authRepository = dependencyGraph.authRepository()
        ya.d_2.g(authRepository)
        // Passed to the factory as checkAuthStateUseCase.
        val sessionProvider = SessionProvider(authRepository)
        // Each consumer makes its own settingsRepository() call; whether these calls return one
        // shared instance is up to the graph.
        val onboardingSettingsRepository = dependencyGraph.settingsRepository()
        ya.d_2.g(onboardingSettingsRepository)
        // This one-argument SettingsProvider becomes isOnboardingPassedUseCase, and the
        // two-argument one built below becomes getSplashConfigUseCase.
        val settingsProvider = SettingsProvider(onboardingSettingsRepository)
        val questionnaireRepository = dependencyGraph.questionnaireRepository()
        ya.d_2.g(questionnaireRepository)
        val mainCardRepository = dependencyGraph.mainCardRepository()
        ya.d_2.g(mainCardRepository)
        // QuestionnaireCheck combines questionnaire and main-card data and is then fed, with
        // profile and auth repositories, into the questionnaire-required use case.
        val questionnaireCheck = QuestionnaireCheck(
            questionnaireRepository = questionnaireRepository,
            mainCardRepository = mainCardRepository
        )
        val profileRepository = dependencyGraph.profileRepository()
        ya.d_2.g(profileRepository)
        val questionnaireAuthRepository = dependencyGraph.authRepository()
        ya.d_2.g(questionnaireAuthRepository)
        val checkProfileQuestionnaireRequiredUseCase = CheckProfileQuestionnaireRequiredUseCase(
            questionnaireCheck = questionnaireCheck,
            profileRepository = profileRepository,
            authRepository = questionnaireAuthRepository
        )
        val mainCardAuthRepository = dependencyGraph.authRepository()
        ya.d_2.g(mainCardAuthRepository)
        // Passed to the factory as checkMainCardSelectionRequiredUseCase.
        val checkMainCardSelectionRequiredUseCase = AuthCardProvider(mainCardAuthRepository)
        val bonusRepository = dependencyGraph.bonusRepository()
        ya.d_2.g(bonusRepository)
        // The get and fetch bonus use cases each take their own bonusRepository() call.
        val getBonusAccountUseCase = GetBonusAccountUseCase(bonusRepository)
        val fetchBonusRepository = dependencyGraph.bonusRepository()
        ya.d_2.g(fetchBonusRepository)
        val fetchBonusAccountUseCase = FetchBonusAccountUseCase(fetchBonusRepository)

        val loyaltyFeatureSource = dependencyGraph.featureSource()
        ya.d_2.g(loyaltyFeatureSource)
        // Passed to the factory as getCurrentLoyaltyLevelUseCase.
        val currentLoyaltyLevelUseCase = LoyaltyLevelHolder(
            featureSource = loyaltyFeatureSource
        )

        val updateRepository = dependencyGraph.updateRepositoryProvider.get() as UpdateRepository
        ya.d_2.g(updateRepository)
        val appConfigProvider = dependencyGraph.appConfigProvider
        ya.d_2.g(appConfigProvider)
        // AddressFilterUseCase, built from the update repository and app config, is passed as
        // getUpdateVersionUseCase.
        val getUpdateVersionUseCase = AddressFilterUseCase(
            updateRepository = updateRepository,
            appConfigProvider = appConfigProvider,
        )

        // HtmlNodeVisitor is passed as bonusAccountToLoyaltyCardUiModelMapper, and FeatureLogger
        // below as updateVersionInfoToUpdateVersionUiModelMapper.
        val bonusAccountToLoyaltyCardUiModelMapper = HtmlNodeVisitor(
            defaultValues = DefaultValues(),
            converters = InstantPayMapper(ConvertersKt())
        )
        val updateVersionInfoToUpdateVersionUiModelMapper = FeatureLogger()
        val securityRepository = dependencyGraph.securityRepositoryProvider.get() as SecurityRepository
        ya.d_2.g(securityRepository)
        // Passed as fetchTrustedHostsUseCase; SettingsHolder below is passed as
        // setIsStartupCompleteUseCase.
        val fetchTrustedHostsUseCase = SecurityRepositoryHolder(securityRepository)
        val startupSettingsRepository = dependencyGraph.settingsRepository()
        ya.d_2.g(startupSettingsRepository)
        val setIsStartupCompleteUseCase = SettingsHolder(startupSettingsRepository)
        val application = dependencyGraph.application
        ya.d_2.g(application)
        val splashSettingsRepository = dependencyGraph.settingsRepository()
        ya.d_2.g(splashSettingsRepository)
        val getSplashConfigUseCase = SettingsProvider(application, splashSettingsRepository)

        // The arguments are positional and must follow SplashViewModelFactory's constructor order.
        // SettingsProvider fills two slots, so swapping those two would still compile but wire
        // them wrongly.
        val factory = SplashViewModelFactory(
            splashFragment,
            splashUseCaseDependencies,
            navController,
            screenProvider,
            sessionProvider,
            settingsProvider,
            checkProfileQuestionnaireRequiredUseCase,
            checkMainCardSelectionRequiredUseCase,
            getBonusAccountUseCase,
            fetchBonusAccountUseCase,
            currentLoyaltyLevelUseCase,
            getUpdateVersionUseCase,
            bonusAccountToLoyaltyCardUiModelMapper,
            updateVersionInfoToUpdateVersionUiModelMapper,
            args,
            fetchTrustedHostsUseCase,
            setIsStartupCompleteUseCase,
            getSplashConfigUseCase
        )
        val viewModel = androidx.appcompat.app.e_2(splashFragment.viewModelStore, factory, 0)
            .m(SplashViewModel::class.java) as SplashViewModel
        ya.d_2.h(viewModel)
        return viewModel
    }
}
