/*
 * Supplies an SMS-code screen with its state holder. The component receives twelve collaborators
 * at construction and keeps them as properties. When createState is called, it passes all of them
 * to a new SmsVerificationViewModel, which it returns as the SmsCodeBaseViewModel that
 * SmsCodeComponent requires.
 */
package app.factory

import auth.holder.AuthRepositoryHolder
import auth.holder.AuthRepositoryWrapper
import bonus.FetchBonusAccountUseCase
import app.providers.AuthCardProvider
import featuretoggle.IsFeatureToggleEnabledUseCase
import questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.verification.ResendCodeTimer
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import smscode.SmsCodeBaseViewModel
import smscode.SmsCodeComponent
import app.flow3.SmsVerificationViewModel
import app.flow3.StartSmsRetrieverUseCase
import app.smscode.presentation.SmsCodeActionHandler
import app.repository.RepositoryBundle

/**
 * Each property is passed by position, so the order here must match the SmsVerificationViewModel
 * constructor's parameter order. The declared types, not the property names, decide what each slot
 * holds; for example, verifySmsCodeUseCase is a RepositoryBundle.
 */
class SmsVerificationComponent(
    val navigator: Marker,
    val verifySmsCodeUseCase: RepositoryBundle,
    val requestSmsCodeUseCase: ResendCodeTimer,
    val timerHolder: SmsCodeActionHandler,
    val screenProvider: ScreenProvider,
    val fetchBonusAccountUseCase: FetchBonusAccountUseCase,
    val checkMainCardSelectionRequiredUseCase: AuthCardProvider,
    val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    val observeAutoFillSmsUseCase: AuthRepositoryWrapper,
    val startSmsRetrieverUseCase: StartSmsRetrieverUseCase,
    val clearAutoFillSmsUseCase: AuthRepositoryHolder,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) : SmsCodeComponent {
    /**
     * Builds a new view model on every call and caches nothing, so the caller controls how long
     * each instance lives.
     */
    override fun createState(): SmsCodeBaseViewModel {
        return SmsVerificationViewModel(
            navigator,
            verifySmsCodeUseCase,
            requestSmsCodeUseCase,
            timerHolder,
            screenProvider,
            fetchBonusAccountUseCase,
            checkMainCardSelectionRequiredUseCase,
            checkProfileQuestionnaireRequiredUseCase,
            observeAutoFillSmsUseCase,
            startSmsRetrieverUseCase,
            clearAutoFillSmsUseCase,
            isFeatureToggleEnabledUseCase,
        )
    }
}
