/*
 * Builds screen state from the payment storage's state flow and runs a resend timer. state comes
 * from storage.stateFlow through two TransformedFlow stages and StateTransformLambda, and uiState
 * combines state with the events holder through CombineStateLambda. Both are shared in this view
 * model's scope. The timer is created only if construction finds a loading scenario of
 * ScenarioType, so cancelling has to work when it was never created.
 */
package app.payment3

import app.coroutines.ComputeBigInteger
import app.coroutines.DispatchingLambda
import app.db.ViewModelModule
import app.util3.AppUtils
import v4.g_2

internal class OtpTimerViewModel(
  sPayDataContract: PaymentStateSink,
  sPaySdkReducer: SPaySdkReducer,
  sPayStorage: PaymentRouter,
  dynatraceUtil: DynatraceUtil,
) : BaseCheckoutViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer), NavActions {

  /**
   * Timeout of timer.
   */
  private var resendTimeout = 5000L

  private val events = com.bumptech.glide.d_2.a(null)

  private val state: fi.x0_2<*>
  private val uiState: fi.x0_2<*>

  override val redirectAction: DispatchingLambda = DispatchingLambda(this, 8)
  override val cardAction: ComputeBigInteger = ComputeBigInteger(this, 14)

  /**
   * Started on creation when the loading status is [ScenarioType].
   */
  private lateinit var timer: TimerCallbacks

  init {
    val storage = sPayStorage as PaymentStateHolder
    state = ya.d_2.o0(
      ya.d_2.P(TransformedFlow(TransformedFlow(storage.stateFlow, 1), 2), StateTransformLambda()),
      g_2.h(this),
      ViewModelModule.sharingStarted(),
      null,
    )

    uiState = ya.d_2.o0(
      ya.d_2.l(ya.d_2.u(state), events, CombineStateLambda(0)),
      g_2.h(this),
      ViewModelModule.sharingStarted(),
      null,
    )

    // Example: a LoadingState whose loadingStatus is a ScenarioType builds TimerCallbacks with
    // 5000 and 1000 ms plus both actions and starts it. Any other scenario leaves timer
    // uninitialized.
    if ((storage.currentState().scenario as? LoadingState)?.loadingStatus is ScenarioType) {
      timer = TimerCallbacks(resendTimeout, 1000L, redirectAction, cardAction).apply { start() }
    }
  }

  override fun onEvent(event: AppUtils) {
    when (event) {
      FlagSet.REQUEST_STATE -> state.value
      FlagSet.CANCEL_TIMER -> {
        try {
          // Throws UninitializedPropertyAccessException when init skipped the timer; the catch
          // turns cancelling into a no-op in that case.
          timer.cancel()
        } catch (e: UninitializedPropertyAccessException) {
          // the timer was never started
        }
        state.value
      }
    }
  }
}
