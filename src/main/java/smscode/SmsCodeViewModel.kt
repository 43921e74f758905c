/*
 * View model for the SMS code screen that turns SmsCodeAction events into reducers on the store
 * and requests codes through the bonus repository. It also runs the resend countdown: each value
 * accepted by timerRelay restarts a per-second stream, and the mapped ticks of that stream reach
 * TimerStateReducer. ApplyArguments has to arrive first, because it stores the request that both
 * requestSmsCode and verification read.
 */
package smscode

import app.entercode.EnterCodeEventAcceptor
import app.domain.BonusAccountRepository
import app.events2.Action2
import helpers.NavigationHelper
import loyalty.card.TransferRequest
import app.phone2.PhoneNumber
import app.providers.BonusHolder
import app.providers.BonusProfileProvider
import app.settings3.Marker
import app.timer.TimerMapperHolder
import app.timing.TimerValueToTimeMapper
import app.verification.TimerTickMapper
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions

class SmsCodeViewModel(
    oneSecondIntervalDelayToTimerValueMapper: TimerMapperHolder,
    timerValueToTimeMapper: TimerValueToTimeMapper,
    navigator: Marker,
    verifySmsCodeUseCase: BonusProfileProvider,
    requestSmsCodeUseCase: BonusHolder,
    enterCodeEventAcceptor: EnterCodeEventAcceptor,
    timerDuration: Long
) : SmsCodeBaseViewModel() {

    val navigator: Marker = navigator
    val verifySmsCodeUseCase: BonusProfileProvider = verifySmsCodeUseCase
    val requestSmsCodeUseCase: BonusHolder =
        requestSmsCodeUseCase
    val enterCodeEventAcceptor: EnterCodeEventAcceptor =
        enterCodeEventAcceptor
    val timerDuration: Long = timerDuration
    /**
     * Null until ApplyArguments arrives; while it is null, requestSmsCode and kind 0 verification
     * skip their transfer.
     */
    var request: PhoneNumber? = null
    val timerRelay: PublishRelay<Long> = PublishRelay.create()

    init {
        // switchMap drops the running countdown whenever timerRelay emits, so only ticks from the
        // latest value reach the store.
        val timerValues = timerRelay.switchMap(TimerTickMapper(oneSecondIntervalDelayToTimerValueMapper, 1))
        val disposable: Disposable = timerValues.map(timerValueToTimeMapper)
            .subscribe(SmsCodeConsumer(this, 0), SmsCodeConsumer(this, 1), Functions.EMPTY_ACTION)
        addDisposable(disposable)
    }

    override fun handle(action: Action2) {
        when (val smsCodeAction = action as SmsCodeAction) {
            is ApplyArguments -> {
                request = smsCodeAction.requestSmsCodeData
                request?.let {
                    addListener(PhoneStateReducer(it.phone))
                    requestSmsCode()
                } ?: Unit
                // Sent even when the arguments carry no request.
                sendEffect(LoadingFlag(true))
            }
            is CodeChanged -> {
                addListener(CodeStateReducer(smsCodeAction))
            }
            // The new handler's kind picks the step: 1 requests a fresh code and 0 verifies the
            // current one.
            SmsCodeActions.resend -> {
                addListener(SmsCodeStateUpdaters.LOADING)
                removeListener(SmsCodeStateHandler(this, 1))
            }
            SmsCodeActions.verify -> {
                removeListener(SmsCodeStateHandler(this, 0))
            }
            else -> Unit
        }
    }

    fun requestSmsCode() {
        // Emits 0 before the request so the running countdown is replaced at once; a successful
        // request later emits timerDuration through runnable kind 0.
        timerRelay.accept(0L)
        request?.let {
            val completable = (requestSmsCodeUseCase.bonusRepository as BonusAccountRepository).transfer(it as TransferRequest).ignoreElement()
            // A failure first runs consumer kind 2 (EMPTY) in doOnError and then consumer kind 3
            // (ErrorStateReducer(2)) as the subscribe error handler.
            val disposable = NavigationHelper.applySchedulers(completable).doOnError(SmsCodeConsumer(this, 2)).doOnComplete(SmsCodeRunnable(this, 0)).subscribe(SmsCodeRunnable(this, 1), SmsCodeConsumer(this, 3))
            addDisposable(disposable)
        }
    }
}
