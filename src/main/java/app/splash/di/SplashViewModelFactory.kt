package app.splash.di

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.addresses.usecases.AddressFilterUseCase
import app.addresses.usecases.SettingsHolder
import app.addresses.usecases.UseCaseDependencies
import app.bonus.FetchBonusAccountUseCase
import app.bonus.GetBonusAccountUseCase
import app.common.html.HtmlNodeVisitor
import app.errorstate.SplashViewModel
import app.logging.FeatureLogger
import app.providers.AuthCardProvider
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.screen.provider.ScreenProvider
import app.security2.SecurityRepositoryHolder
import app.settings3.Marker
import app.splash.SplashScreenArguments
import auth2.SessionProvider
import loyalty2.LoyaltyLevelHolder
import profile4.SettingsProvider
import ru.av.feature.splash.screens.splash.view.SplashFragment

/**
 * The fragment is the saved-state owner, so the SavedStateHandle comes from its saved state. The
 * null default args mean the handle starts with no preset values.
 */
internal class SplashViewModelFactory(
    fragment: SplashFragment,
    private val startUpUseCase: UseCaseDependencies,
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
    private val checkAuthStateUseCase: SessionProvider,
    private val isOnboardingPassedUseCase: SettingsProvider,
    private val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    private val checkMainCardSelectionRequiredUseCase: AuthCardProvider,
    private val getBonusAccountUseCase: GetBonusAccountUseCase,
    private val fetchBonusAccountUseCase: FetchBonusAccountUseCase,
    private val getCurrentLoyaltyLevelUseCase: LoyaltyLevelHolder,
    private val getUpdateVersionUseCase: AddressFilterUseCase,
    private val bonusAccountToLoyaltyCardUiModelMapper: HtmlNodeVisitor,
    private val updateVersionInfoToUpdateVersionUiModelMapper: FeatureLogger,
    private val arguments: SplashScreenArguments,
    private val fetchSelteRelUseCase: SecurityRepositoryHolder,
    private val setIsStartupCompleteUseCase: SettingsHolder,
    private val getSplashConfigUseCase: SettingsProvider,
) : AbstractSavedStateViewModelFactory(fragment, null) {
    /**
     * key and modelClass are ignored. Every request returns a SplashViewModel cast to T, so this
     * factory must only be asked for SplashViewModel.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Arguments must follow SplashViewModel's constructor order. The two SettingsProvider
        // values share a type and could be swapped without a compile error.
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
            fetchSelteRelUseCase,
            setIsStartupCompleteUseCase,
            getSplashConfigUseCase
        ) as T
    }
}
