/*
 * Builds a new SmsCodeViewModel for the code-entry screen from the timer mappers, navigator, code
 * verification and request providers, event acceptor and timer start value it was constructed
 * with. It keeps no state of its own.
 */
package smscode2

import app.entercode.EnterCodeEventAcceptor
import app.settings3.Marker
import app.providers.BonusHolder
import app.providers.BonusProfileProvider
import smscode.SmsCodeBaseViewModel
import smscode.SmsCodeStateFactory
import smscode.SmsCodeViewModel
import app.timing.TimerValueToTimeMapper
import app.timer.TimerMapperHolder

class CodeEntryStateProvider(
    private val oneSecondIntervalDelayToTimerValueMapper: TimerMapperHolder,
    private val timerValueToTimeMapper: TimerValueToTimeMapper,
    private val navigator: Marker,
    private val verifySmsCodeUseCase: BonusProfileProvider,
    private val requestSmsCodeUseCase: BonusHolder,
    private val enterCodeEventAcceptor: EnterCodeEventAcceptor,
    private val timerStartValue: Long
) : SmsCodeStateFactory {

    /**
     * Each call returns a fresh instance, so separate callers never share timer or input state.
     */
    override fun createState(): SmsCodeBaseViewModel =
        SmsCodeViewModel(
            oneSecondIntervalDelayToTimerValueMapper,
            timerValueToTimeMapper,
            navigator,
            verifySmsCodeUseCase,
            requestSmsCodeUseCase,
            enterCodeEventAcceptor,
            timerStartValue
        )
}
