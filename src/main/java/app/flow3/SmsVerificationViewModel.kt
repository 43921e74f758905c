/*
 * Drives an SMS code verification screen. It keeps the phone, code, countdown, loading, sent and
 * error values in the base view model's state and changes them only through setState. The init
 * block feeds countdown seconds and autofilled SMS codes into that state. onAction turns each user
 * action into a state change, a code request or a verification call. requestSmsCode chains the
 * start of the Play services SMS Retriever with either a fresh code request or a resumed
 * countdown, and every subscription is handed to addDisposable.
 */
package app.flow3

import bonus.FetchBonusAccountUseCase
import com.google.android.gms.auth.api.phone.SmsRetriever
import analytics.params.AnalyticsEvent
import analytics.trackEvent
import featuretoggle.IsFeatureToggleEnabledUseCase
import reactive.operators.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger
import maincard.CheckMainCardSelectionRequiredUseCase
import navigation.Navigator
import questionnaire.CheckProfileQuestionnaireRequiredUseCase
import rxutils.applySchedulers
import screens.ScreenProvider
import smsautofill.ClearAutoFillSmsUseCase
import smsautofill.ObserveAutoFillSmsCodeUseCase
import smscode.SmsCodeAction
import smscode.SmsCodeBaseViewModel
import smsdata.SmsRepositoryImpl
import smsrequest.RequestSmsCodeUseCase
import smstimer.TimerHolder
import smsverify.VerifySmsCodeUseCase
import kotlin.math.abs

class SmsVerificationViewModel(
    val navigator: Navigator,
    val verifySmsCodeUseCase: VerifySmsCodeUseCase,
    private val requestSmsCodeUseCase: RequestSmsCodeUseCase,
    timerHolder: TimerHolder,
    val screenProvider: ScreenProvider,
    private val fetchBonusAccountUseCase: FetchBonusAccountUseCase,
    private val checkMainCardSelectionRequiredUseCase: CheckMainCardSelectionRequiredUseCase,
    private val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    observeAutoFillSmsCodeUseCase: ObserveAutoFillSmsCodeUseCase,
    private val startSmsRetrieverUseCase: StartSmsRetrieverUseCase,
    private val clearAutoFillSmsUseCase: ClearAutoFillSmsUseCase,
    private val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) : SmsCodeBaseViewModel() {

    /**
     * If the countdown stream fails, secondsLeft is set to 0, so the state shows no time remaining
     * instead of keeping the last emitted value.
     */
    init {
        addDisposable(
            timerHolder.secondsLeft.subscribe(
                { seconds -> setState { copy(secondsLeft = seconds) } },
                { setState { copy(secondsLeft = 0L) } },
            )
        )

        // Codes read from incoming SMS are fed in as if typed by the user
        addDisposable(
            (observeAutoFillSmsCodeUseCase.repository as SmsRepositoryImpl).smsCodeReceiver.codes
                .applySchedulers()
                .subscribeBy(
                    onError = Logger::e,
                    onNext = { code -> onAction(SmsCodeAction.CodeChanged(code)) },
                )
        )
    }

    /**
     * Every action is handled here, whether it comes from the UI or from the autofill stream in
     * init.
     */
    override fun onAction(action: SmsCodeAction) {
        when (action) {
            // The entered code is cleared before a new one is requested. The phone is read from
            // state, so it is whatever Init stored.
            SmsCodeAction.ResendClick -> {
                trackEvent(AnalyticsEvent(10, 0))
                setState { copy(code = "") }
                withState { state -> requestSmsCode(state.phone) }
            }

            // The current state's phone and code are verified. On success the navigation stack is
            // replaced with the main screen. On failure only the error is stored, and the entered
            // code stays as it was.
            SmsCodeAction.ConfirmClick -> {
                withState { state ->
                    addDisposable(
                        verifySmsCodeUseCase(state.phone, state.code)
                            .applySchedulers()
                            .subscribe(
                                { navigator.newRootScreen(screenProvider.main()) },
                                { error -> setState { copy(error = error) } },
                            )
                    )
                }
            }

            is SmsCodeAction.CodeChanged -> {
                // Typed and autofilled codes both arrive here. The code is only stored and is
                // never confirmed automatically.
                setState { copy(code = action.code) }
            }

            is SmsCodeAction.Init -> {
                // The phone is written to state before the request, so later ResendClick and
                // ConfirmClick actions read this value.
                val phone = action.args.phone
                setState { copy(phone = phone) }
                requestSmsCode(phone)
            }
        }
    }

    /**
     * A code is requested only when the phone differs from the last one sent to, or when the
     * resend interval has passed since that request. Otherwise the existing countdown is resumed
     * from the time already elapsed.
     */
    fun requestSmsCode(phone: String) {
        val retrieverUseCase = startSmsRetrieverUseCase
        // Completable.create runs its body only on subscription, so the retriever starts when the
        // chain is subscribed. Its failures are logged and turned into completion, so a retriever
        // failure never stops the code request that follows.
        val startSmsRetriever = Completable.create { emitter ->
            SmsRetriever.getClient(retrieverUseCase.context).startSmsRetriever()
                .addOnSuccessListener { emitter.onComplete() }
                .addOnFailureListener { emitter.onError(it) }
        }
            .doOnError(Logger::e)
            .onErrorComplete()

        // The last requested phone and its request time are read from the concrete repository to
        // decide whether a new SMS is needed.
        val repository = requestSmsCodeUseCase.repository as SmsRepositoryImpl
        val requestCode: Completable
        if (repository.lastSmsPhone == phone) {
            // The same phone was asked for recently: only resume the timer instead of sending a new SMS
            if (abs(System.currentTimeMillis() - repository.lastSmsRequestTime) < requestSmsCodeUseCase.resendIntervalMillis) {
                // Worked example: with a resend interval of 60000 ms and 60 s, and a last request
                // 25400 ms ago, integer division gives secondsPassed 25 and secondsLeft 35, which
                // restarts the timer at 35.
                val secondsPassed = abs(System.currentTimeMillis() - repository.lastSmsRequestTime) / 1000
                val secondsLeft = requestSmsCodeUseCase.resendIntervalSeconds - secondsPassed
                requestSmsCodeUseCase.timerHolder.start(secondsLeft)
                // Completing at once lets the chain below still mark the code as sent, even though
                // no new SMS was requested.
                requestCode = Completable.complete()
            } else {
                // Same phone, but the interval has elapsed, so a new code is requested.
                requestCode = requestSmsCodeUseCase.requestCode(phone)
            }
        } else {
            // A different phone from the last request always gets a new code, whatever the timing.
            requestCode = requestSmsCodeUseCase.requestCode(phone)
        }

        // The retriever starts first and the code request second. Loading is set on subscribe and
        // cleared in doFinally after either outcome. On error, doOnError clears the code before
        // the subscriber stores the error.
        val disposable = startSmsRetriever
            .andThen(requestCode)
            .applySchedulers()
            .doOnSubscribe { setState { copy(isLoading = true) } }
            .doFinally { setState { copy(isLoading = false) } }
            .doOnError { setState { copy(code = "") } }
            .subscribe(
                { setState { copy(isCodeSent = true) } },
                { error -> setState { copy(error = error) } },
            )
        addDisposable(disposable)
    }
}
