/*
 * A saved-state view model factory that holds every splash dependency and builds a SplashViewModel
 * on request. The fragment is used only as the saved-state owner handed to the superclass, with
 * null default arguments. On create, the SavedStateHandle goes first and every held dependency
 * follows in the view model's constructor order.
 */
package app.splash.di

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.startup.GetUpdateVersionUseCase
import app.startup.SetIsStartupCompleteUseCase
import app.startup.StartUpUseCase
import app.bonus.FetchBonusAccountUseCase
import app.bonus.GetBonusAccountUseCase
import app.mappers.BonusAccountToLoyaltyCardUiModelMapper
import app.errorstate.SplashViewModel
import app.update.UpdateVersionInfoToUpdateVersionUiModelMapper
import app.maincard.CheckMainCardSelectionRequiredUseCase
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.screen.provider.ScreenProvider
import app.security.FetchTrustedHostsUseCase
import app.navigation2.AppRouter
import app.splash.SplashScreenArguments
import auth2.SessionProvider
import app.loyalty.GetCurrentLoyaltyLevelUseCase
import profile4.SettingsProvider
import ru.av.feature.splash.screens.splash.view.SplashFragment

/**
 * The fragment is not stored; the superclass uses it to create or restore the SavedStateHandle
 * given to create.
 */
internal class SplashViewModelFactory(
    fragment: SplashFragment,
    private val startUpUseCase: StartUpUseCase,
    private val navController: AppRouter,
    private val screenProvider: ScreenProvider,
    private val checkAuthStateUseCase: SessionProvider,
    private val isOnboardingPassedUseCase: SettingsProvider,
    private val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    private val checkMainCardSelectionRequiredUseCase: CheckMainCardSelectionRequiredUseCase,
    private val getBonusAccountUseCase: GetBonusAccountUseCase,
    private val fetchBonusAccountUseCase: FetchBonusAccountUseCase,
    private val getCurrentLoyaltyLevelUseCase: GetCurrentLoyaltyLevelUseCase,
    private val getUpdateVersionUseCase: GetUpdateVersionUseCase,
    private val bonusAccountToLoyaltyCardUiModelMapper: BonusAccountToLoyaltyCardUiModelMapper,
    private val updateVersionInfoToUpdateVersionUiModelMapper: UpdateVersionInfoToUpdateVersionUiModelMapper,
    private val arguments: SplashScreenArguments,
    private val fetchTrustedHostsUseCase: FetchTrustedHostsUseCase,
    private val setIsStartupCompleteUseCase: SetIsStartupCompleteUseCase,
    private val getSplashConfigUseCase: SettingsProvider,
) : AbstractSavedStateViewModelFactory(fragment, null) {
    /**
     * Ignores key and modelClass and always builds a SplashViewModel; the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Arguments are positional, and the two SettingsProvider values, isOnboardingPassedUseCase
        // and getSplashConfigUseCase, must keep this order.
        return SplashViewModel(
            handle,
            startUpUseCase,
            navController,
            screenProvider,
            checkAuthStateUseCase,
            isOnboardingPassedUseCase,
            checkProfileQuestionnaireRequiredUseCase,
            checkMainCardSelectionRequiredUseCase,
            getBonusAccountUseCase,
            fetchBonusAccountUseCase,
            getCurrentLoyaltyLevelUseCase,
            getUpdateVersionUseCase,
            bonusAccountToLoyaltyCardUiModelMapper,
            updateVersionInfoToUpdateVersionUiModelMapper,
            arguments,
            fetchTrustedHostsUseCase,
            setIsStartupCompleteUseCase,
            getSplashConfigUseCase
        ) as T
    }
}
