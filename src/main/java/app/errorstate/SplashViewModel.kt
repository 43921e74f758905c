package app.errorstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bonus.FetchBonusAccountUseCase
import app.bonus.GetBonusAccountUseCase
import app.bravelin.ErrorType
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import app.loyalty.GetCurrentLoyaltyLevelUseCase
import app.loyaltydata.LoyaltyLevelRepository
import app.maincard.CheckMainCardSelectionRequiredUseCase
import app.mappers.BonusAccountToLoyaltyCardUiModelMapper
import app.module.Effect
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import app.nav.BaseViewModel
import app.onboarding.OnboardingScreen
import app.theme.mapping.SplashRepository
import app.navigation2.AppRouter
import app.navigation2.RootNavigation
import app.navigation2.ScreenKey
import app.domain.BonusAccountRepository
import app.main.cards.MainCardPickArguments
import navigation.screens.MainCardPickScreen
import profile.screens.ProfileQuestionnaireScreen
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.rx.applySchedulers
import app.rx.operators.ValueBox
import app.screen.provider.ScreenProvider
import app.security.FetchTrustedHostsUseCase
import app.splash.StartScreenArguments
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.update.UpdateVersionUiModel
import banner.PersistentSplashConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import profile4.SettingsProvider
import app.splash.SplashScreenArguments
import app.startup.GetUpdateVersionUseCase
import app.startup.SetIsStartupCompleteUseCase
import app.startup.StartUpUseCase
import app.startupdata.StartupRepository
import app.update.UpdateVersionInfoToUpdateVersionUiModelMapper
import app.updatesource.UpdateSource
import auth2.SessionProvider
import ru.av.feature.splash.screens.splash.view.SplashAction
import ru.av.feature.splash.screens.splash.view.SplashState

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
    val fetchTrustedHostsUseCase: FetchTrustedHostsUseCase,
    val setIsStartupCompleteUseCase: SetIsStartupCompleteUseCase,
    val getCurrentSplashConfigUseCase: SettingsProvider,
) : BaseViewModel(),
    LifecycleHolder<SplashState>,
    EventHandler,
    Registrar<Effect> {

    /**
     * Holds the disposable of the latest startup chain, so that a retry can remove it before
     * building a new one. It is null until the first chain is subscribed.
     */
    var subscription: Disposable? = null

    private val stateStore = ReducerStore(SplashState(animateBackground = true, splashConfig = null))
    private val effectChannel = EffectObserver(1)

    /**
     * Loading starts in the constructor, so no caller has to trigger the first attempt.
     */
    init {
        loadStartupData()
    }

    override fun addListener(listener: (SplashState) -> SplashState) {
        stateStore.addListener(listener)
    }

    override fun register(effect: Effect) {
        effectChannel.sendEffect(effect)
    }

    /**
     * A HARD_UPDATE error opens the apps market instead of retrying. Every other error type reruns
     * the whole startup chain from the start.
     */
    override fun handle(action: Action2) {
        if (action is SplashAction) {
            if (action.errorType == ErrorType.HARD_UPDATE) {
                register(OpenAppsMarket.INSTANCE)
            } else {
                loadStartupData()
            }
        }
    }

    override fun removeListener(listener: (SplashState) -> Unit) {
        stateStore.removeListener(listener)
    }

    override fun getComponent(): EffectFlow = effectChannel

    override fun getLifecycle(): LiveData<SplashState> = stateStore.getLifecycle()

    /**
     * Each call rebuilds the full chain. Calling it twice without removing the old subscription
     * would leave two chains running against the same state.
     */
    fun loadStartupData() {
        // A restart drops the previous startup chain first.
        val currentSubscription = subscription
        if (currentSubscription != null) {
            removeAction(currentSubscription)
        }
        // The casts require these exact repository types. Any other implementation of the use
        // case's repository makes `as` throw ClassCastException.
        val startupRepository = setIsStartupCompleteUseCase.repository as StartupRepository
        // The chain begins by writing false through the startup repository, before the splash
        // config is read.
        val resetStartupComplete = Completable.fromAction { startupRepository.isStartupComplete = false }
        val splashRepository = getCurrentSplashConfigUseCase.settingsRepository as StartupRepository
        val splashConfig = Single.fromCallable { ValueBox(splashRepository.currentSplashConfig()) }
        // Logger2::error is passed in at this step, after the config is read.
        val loggedSplashConfig = splashConfig.doOnError { Logger2.error(it) }
        val transformedSplashConfig = loggedSplashConfig.applySchedulers()
        val splashConfigLoaded = transformedSplashConfig.doOnSuccess { showSplashConfig(it.value) }.ignoreElement()
        val startup = resetStartupComplete.andThen(splashConfigLoaded)
        val bonusAccount = getBonusAccountUseCase()
        val loyaltyLevel =
            (getCurrentLoyaltyLevelUseCase.repository as LoyaltyLevelRepository).observeCurrentLevel()
        // The bonus account and the current loyalty level are combined into the card the splash
        // shows; there is none without a bonus account.
        val startupFlow = startup
            .andThen(Single.zip(bonusAccount, loyaltyLevel) { account, level ->
                ValueBox(account.value?.let { bonusAccountToLoyaltyCardUiModelMapper.map(it, level.value) })
            })
            .applySchedulers()
        // A failed card is logged and the start goes on without one.
        val handledResult = startupFlow.onErrorReturn { error -> Logger2.error(error); ValueBox(null) }
            // The start-up steps (the health check, the loyalty levels, the region and its feature toggles, ...) run
            // with the card and hand it on (ScreenLoadFunction's step 2); a failed step is logged and the start goes on.
            .flatMap { card ->
                (ScreenLoadFunction(this, 2).apply(card) as Single<ValueBox<*>>).applySchedulers()
                    .onErrorReturn { error -> Logger2.error(error); card }
            }
        val startupCompleted = handledResult.doOnSuccess { showLoyaltyCard(it.value) }
        val updateVersion = startupCompleted
            .flatMapCompletable { Completable.fromAction { startupRepository.isStartupComplete = true } }
            .andThen(getUpdateVersionUseCase(UpdateSource.CURRENT))
            .map { info -> ValueBox(info.value?.let { updateVersionInfoToUpdateVersionUiModelMapper.map(it) }) }
        val disposable = updateVersion.applySchedulers()
            .subscribe({ onStartupLoaded(it) }, { onStartupError(it) })
        // The disposable goes into the shared disposables and is also kept in subscription. The
        // second reference is what lets the next loadStartupData remove only this chain.
        addAction(disposable)
        subscription = disposable
    }

    /** The stored splash image, when one is valid now, replaces the logo. */
    private fun showSplashConfig(config: PersistentSplashConfig?) {
        addListener { it.copy(splashConfig = config) }
    }

    private fun showLoyaltyCard(card: Any?) {
        addListener { it.copy(loyaltyCard = card) }
    }

    /**
     * With an update notice the splash shows it and stays; without one the start screen opens in
     * place of the splash (after the onboarding, while that is not passed), and the sign-in screen
     * over it when the arguments ask for it.
     */
    private fun onStartupLoaded(update: ValueBox<UpdateVersionUiModel?>) {
        val notice = update.value
        if (notice != null) {
            addListener { it.copy(updateVersion = notice) }
            return
        }
        // A failed check is logged and the start goes on without its screen.
        addAction(nextScreens().applySchedulers().subscribe(::openScreens) { error ->
            Logger2.error(error)
            openScreens(emptyList())
        })
    }

    /**
     * The profile questionnaire (`ProfileQuestionnaireScreen`) while a signed-in user's profile lacks what it asks
     * (a failed check skips it), then the main card pick (`MainCardPickScreen`, with the account's cards)
     * while the user holds both an own and a family's card and has picked neither as the main one.
     */
    private fun nextScreens(): Single<List<ScreenKey>> = checkAuthStateUseCase().flatMap { isAuthorized ->
        if (!isAuthorized) return@flatMap Single.just(emptyList<ScreenKey>())
        val questionnaire = checkProfileQuestionnaireRequiredUseCase.execute().onErrorReturnItem(false)
            .map { isRequired -> if (isRequired) listOf<ScreenKey>(ProfileQuestionnaireScreen()) else emptyList() }
        val mainCard = (fetchBonusAccountUseCase.repository as BonusAccountRepository).getBonusAccount().flatMap { account ->
            checkMainCardSelectionRequiredUseCase.execute(account.cards).map { isRequired ->
                if (isRequired) listOf<ScreenKey>(MainCardPickScreen(MainCardPickArguments(account.cards))) else emptyList()
            }
        }
        Single.zip(questionnaire, mainCard) { first, second -> first + second }
    }

    /**
     * Opens the first of the onboarding (while it is not passed), [screens] and the start screen in
     * place of the splash; each next one opens as the one before closes (`navigateBack(true)`). The
     * sign-in screen opens over them when the arguments ask for it.
     */
    private fun openScreens(screens: List<ScreenKey>) {
        val startScreen = screenProvider.startScreen(StartScreenArguments(null))
        val settings = isOnboardingPassedUseCase.settingsRepository as SplashRepository
        val onboarding = if (settings.preferencesSource.isOnboardingPassed) emptyList() else listOf<ScreenKey>(OnboardingScreen())
        val chain = (onboarding + screens + startScreen).map { it to RootNavigation(true) }
        navController.launch(chain.first().first, chain.first().second, false, *chain.drop(1).toTypedArray())
        if (arguments.needAuthorization) {
            navController.launch(screenProvider.createAuthScreen(), RootNavigation(), false)
        }
    }

    private fun onStartupError(error: Throwable) {
        addListener { it.copy(error = error) }
        Logger2.error(error)
    }
}
