package app.errorstate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.bonus.FetchBonusAccountUseCase
import app.bonus.GetBonusAccountUseCase
import app.combiners.LoyaltyCardCombiner
import app.effects.EffectChannel
import app.bravelin.ErrorType
import app.error3.Logger2
import app.events2.EventHandler
import app.fallbacks.ErrorFallback
import app.functions.StartupFunctions
import app.loyalty.GetCurrentLoyaltyLevelUseCase
import app.loyaltydata.LoyaltyLevelRepository
import app.loyaltylevel.LoyaltyLevelFunctions
import app.maincard.CheckMainCardSelectionRequiredUseCase
import app.mappers.BonusAccountToLoyaltyCardUiModelMapper
import app.module.EffectSource
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.rx.applySchedulers
import app.screen.provider.ScreenProvider
import app.security.FetchSelteRelUseCase
import profile4.SettingsProvider
import app.splash.SplashScreenArguments
import app.splashconfig.SplashConfigFunctions
import app.startup.GetUpdateVersionUseCase
import app.startup.SetIsStartupCompleteUseCase
import app.startup.StartUpUseCase
import app.startupdata.StartupRepository
import app.startupdata.StartupRepositoryAction
import app.startupdata.StartupRepositoryCallable
import app.state.StoreService
import app.state.StoreServiceImpl
import app.transformers.StreamTransformer
import app.update.UpdateVersionInfoToUpdateVersionUiModelMapper
import app.updatesource.UpdateSource
import auth2.SessionProvider

/**
 * Runs the startup chain as soon as it is created, and again on each retry action. State goes
 * through stateStore and one-off effects through effectChannel.
 */
internal class SplashViewModel(
    savedStateHandle: SavedStateHandle,
    val startUpUseCase: StartUpUseCase,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val checkAuthStateUseCase: SessionProvider,
    val isOnboardingPassedUseCase: SettingsProvider,
    val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    val checkMainCardSelectionRequiredUseCase: CheckMainCardSelectionRequiredUseCase,
    val getBonusAccountUseCase: GetBonusAccountUseCase,
    val fetchBonusAccountUseCase: FetchBonusAccountUseCase,
    val getCurrentLoyaltyLevelUseCase: GetCurrentLoyaltyLevelUseCase,
    val getUpdateVersionUseCase: GetUpdateVersionUseCase,
    val bonusAccountToLoyaltyCardUiModelMapper: BonusAccountToLoyaltyCardUiModelMapper,
    val updateVersionInfoToUpdateVersionUiModelMapper: UpdateVersionInfoToUpdateVersionUiModelMapper,
    val arguments: SplashScreenArguments,
    val fetchSelteRelUseCase: FetchSelteRelUseCase,
    val setIsStartupCompleteUseCase: SetIsStartupCompleteUseCase,
    val getCurrentSplashConfigUseCase: SettingsProvider,
) : BaseViewModel(),
    StoreService,
    EventHandler<SplashAction>,
    Registrar<Effect> {

    /**
     * Holds the disposable of the latest startup chain, so that a retry can remove it before
     * building a new one. It is null until the first chain is subscribed.
     */
    var subscription: ch.b_2? = null

    private val stateStore = StoreServiceImpl(SplashInitialState, 4)
    private val effectChannel = EffectChannel()

    /**
     * Loading starts in the constructor, so no caller has to trigger the first attempt.
     */
    init {
        loadStartupData()
    }

    override fun updateState(reducer: Function1<*, *>) {
        stateStore.updateState(reducer)
    }

    override fun registerAction(effect: Effect) {
        effectChannel.registerAction(effect)
    }

    /**
     * A HARD_UPDATE error opens the apps market instead of retrying. Every other error type reruns
     * the whole startup chain from the start.
     */
    override fun handle(action: SplashAction) {
        if (action is SplashAction) {
            if (action.errorType == ErrorType.HARD_UPDATE) {
                registerAction(OpenAppsMarket)
            } else {
                loadStartupData()
            }
        }
    }

    override fun withState(block: Function1<*, *>) {
        stateStore.withState(block)
    }

    override fun observeEffects(): EffectSource = effectChannel.observeEffects()

    override fun observeState(): f0_2 = stateStore.store.state

    /**
     * Each call rebuilds the full chain. Calling it twice without removing the old subscription
     * would leave two chains running against the same state.
     */
    fun loadStartupData() {
        // A restart drops the previous startup chain first.
        val currentSubscription = subscription
        if (currentSubscription != null) {
            removeDisposable(currentSubscription)
        }
        // The casts require these exact repository types. Any other implementation of the use
        // case's repository makes `as` throw ClassCastException.
        val startupRepository = setIsStartupCompleteUseCase.repository as StartupRepository
        // The chain begins by writing false through the startup repository, before the splash
        // config is read.
        val resetStartupComplete: bh.a_2 = jh.c_2(StartupRepositoryAction(startupRepository, false, 2), 2)
        val splashRepository = getCurrentSplashConfigUseCase.repository as StartupRepository
        val splashConfig = oh.a_2(StartupRepositoryCallable(splashRepository, 0), 2)
        val mappedSplashConfig = oh.g_2(splashConfig, SplashConfigFunctions.MAP_CONFIG, 1)
        // Logger2::error is passed in at this step, after the config is mapped.
        val loggedSplashConfig: bh.t_2 = oh.d_2(mappedSplashConfig, Logger2::error, 1)
        val transformedSplashConfig = loggedSplashConfig.j(StreamTransformer(null))
        val splashConfigLoaded = oh.d_2(transformedSplashConfig, SplashCallback(this, 3), 3).f()
        val startup: bh.a_2 = resetStartupComplete.d(splashConfigLoaded)
        val bonusAccount = getBonusAccountUseCase()
        val loyaltyLevel =
            (getCurrentLoyaltyLevelUseCase.repository as LoyaltyLevelRepository).observeCurrentLevel()
        val mappedLoyaltyLevel = kh.e0_2(loyaltyLevel, LoyaltyLevelFunctions.MAP_LEVEL, 1)
        // The bonus account and the current loyalty level are combined by LoyaltyCardCombiner,
        // which receives this view model.
        val startupFlow = startup
            .e(bh.e_2.e(bonusAccount, mappedLoyaltyLevel, LoyaltyCardCombiner(this, 16)))
            .u(StreamTransformer(null))
        val startupResult = oh.d_2(startupFlow, StartupFunctions.TO_RESULT, 1)
        val handledResult = jh.s_2(startupResult, ErrorFallback(7), null, 1)
        val startupCompleted = oh.d_2(handledResult, SplashCallback(this, 0), 3)
        val updateVersion = jh.a_2(5, startupCompleted, SplashStartupAction(this, 2))
            .f(getUpdateVersionUseCase(UpdateSource.CURRENT).j(StreamTransformer(null)))
        // SplashCallback(this, 1) and SplashCallback(this, 2) are the two callbacks given when
        // subscribing.
        val disposable = updateVersion.applySchedulers()
            .k(SplashCallback(this, 1), SplashCallback(this, 2))
        // The disposable goes into the shared disposables and is also kept in subscription. The
        // second reference is what lets the next loadStartupData remove only this chain.
        jb.a_2.f(disposable, disposables())
        subscription = disposable
    }
}
