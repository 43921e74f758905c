package ru.av.feature.entercode.screens.entercode.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.AnalyticsManager
import api.TokenRequestApi
import app.entercode.result.EventResult
import app.entercode2.EnterCodeDelegate
import app.events2.Action2
import app.events2.ActionProcessor
import app.navigation2.AppRouter
import app.navigation2.RootNavigation
import app.screen.provider.ScreenProvider
import app.splash.SplashScreenArguments
import app.store3.LifecycleHolder
import auth.AuthTokenStorage
import effects.EffectPublisher
import entercode.EnterCodeAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.av.core.presentation.lifecycle.MulticastSingleLiveEvent
import ru.av.feature.entercode.screens.entercode.view.EnterCodeEffect
import ru.av.feature.entercode.screens.entercode.view.EnterCodeState
import ru.av.widgets.countdown.CountdownState
import tokens.TokenRequestParams
import java.util.concurrent.TimeUnit

/**
 * The SMS code screen: it asks the server to send the code to its phone, then a complete code (or the apply click) is exchanged for the session's tokens,
 * which are kept, and the app starts again from the splash as the signed-in user (each try's result is tracked) (a code that an SMS brings is taken as typed); a
 * refused code is shown under the input. A new code may be asked for once the countdown is over.
 */
class EnterCodeViewModel(
    private val api: TokenRequestApi,
    private val tokens: AuthTokenStorage,
    private val router: AppRouter,
    smsCodes: Flowable<String>,
    private val screenProvider: ScreenProvider,
) : ViewModel(), ActionProcessor, LifecycleHolder<EnterCodeState>, EffectPublisher<EnterCodeEffect> {

    private val state = MutableLiveData<EnterCodeState>()
    override val effects = MulticastSingleLiveEvent<EnterCodeEffect>()
    private val requests = CompositeDisposable()
    private var countdown: Disposable? = null

    init {
        // A code that an SMS brings is taken as if typed.
        requests.add(smsCodes.observeOn(AndroidSchedulers.mainThread()).subscribe { handle(EnterCodeAction.Shared.CodeChanged(it)) })
    }

    override fun getLifecycle(): LiveData<EnterCodeState> = state

    override fun addListener(listener: Function1<in EnterCodeState, out EnterCodeState>) {
        state.value?.let { state.value = listener(it) }
    }

    override fun removeListener(listener: Function1<in EnterCodeState, Unit>) {
        state.value?.let(listener)
    }

    override fun handle(action: Action2) {
        when (val enterCode = action as EnterCodeAction) {
            is EnterCodeAction.Shared.ApplyArguments ->
                if (state.value == null) {
                    // The screen asks for the code to its phone once, as it first opens.
                    state.value = EnterCodeState(enterCode.smsData)
                    sendCode()
                }
            is EnterCodeAction.Shared.CodeChanged -> {
                addListener { it.copy(code = enterCode.code, error = null) }
                if (enterCode.code.length == CODE_LENGTH) applyCode()
            }
            EnterCodeAction.Internal.ApplyClick -> applyCode()
            is EnterCodeAction.Internal.ResendSmsCode -> resendCode()
        }
    }

    private fun applyCode() {
        val current = state.value ?: return
        if (current.applyRequestLoading || current.code.isEmpty()) return
        state.value = current.copy(applyRequestLoading = true)
        run(api.requestToken(TokenRequestParams(current.sessionData.phone, current.code)), { token ->
            AnalyticsManager.track(EnterCodeDelegate(EventResult.TRUE))
            tokens.accessToken = token.accessToken
            tokens.refreshToken = token.refreshToken
            tokens.expiresIn = token.expiresIn
            addListener { it.copy(applyRequestLoading = false) }
            // The sign-in is over: as after the first commit's SMS verification, a new root follows: the splash loads the
            // signed-in user's account, runs the questionnaire and main card checks and opens the start screen with its feed.
            router.launch(screenProvider.createSecondaryScreen(SplashScreenArguments(false)), RootNavigation(true), false)
        }, { error ->
            AnalyticsManager.track(EnterCodeDelegate(EventResult.FALSE))
            addListener { it.copy(applyRequestLoading = false, error = error.message) }
        })
    }

    private fun resendCode() {
        val current = state.value ?: return
        if (current.countdownState.secondsLeft > 0) return
        sendCode()
    }

    /** Asks the server for a code to the phone; the countdown to a new one starts once it is sent, a refusal is shown. */
    private fun sendCode() {
        val current = state.value ?: return
        if (current.sendSmsLoading) return
        state.value = current.copy(sendSmsLoading = true)
        run(api.requestTokenExtended(TokenRequestParams(current.sessionData.phone)), {
            addListener { it.copy(sendSmsLoading = false) }
            startCountdown()
        }, { error ->
            addListener { it.copy(sendSmsLoading = false) }
            effects.value = EnterCodeEffect.ShowSnackbar(error.message.orEmpty())
        })
    }

    /** Counts the seconds until a new code may be asked for, one a second. */
    private fun startCountdown() {
        countdown?.let(requests::remove)
        addListener { it.copy(countdownState = CountdownState(RESEND_SECONDS)) }
        countdown = Observable.intervalRange(1, RESEND_SECONDS.toLong(), 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { passed -> addListener { it.copy(countdownState = CountdownState(RESEND_SECONDS - passed.toInt())) } }
            .also(requests::add)
    }

    private fun <T : Any> run(request: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        requests.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError)
        )
    }

    override fun onCleared() = requests.clear()

    private companion object {
        const val CODE_LENGTH = 4
        const val RESEND_SECONDS = 60
    }
}
