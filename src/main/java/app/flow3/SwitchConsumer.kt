/*
 * Consumer for the verification view model's subscriptions, chosen by classId. accept routes
 * errors to onError and subscription starts to onDone, and it handles request results (0) and
 * ready list items (7) directly. onError and onDone switch on classId again, so each classId has
 * one fixed reaction.
 */
package app.flow3

import app.analytics.Analytics
import app.analytics.events.ErrorEvent
import app.analytics.reasons.ErrorReason
import app.entercode.BaseEnterCodeViewModel
import app.entercode.ResendAvailabilityChanged
import app.lambdas.PairLambda
import app.reducers.StateReducers
import app.request.RequestResult
import app.rx.disposables.SubscriptionHandle
import app.rx.functions.ValueConsumer
import app.shoplist.ItemListAdapter
import app.util.Extensions

// Shared consumer for several subscriptions of the view model; classId selects the handler.
class SwitchConsumer(@JvmField val owner: SmsVerificationViewModel, @JvmField val classId: Int) : ValueConsumer<Any?> {

    override fun accept(p0: Any?) {
        when (this.classId) {
            0 -> {
                val it = p0 as RequestResult
                // The result is combined with the current state by PairLambda inside
                // owner.withState.
                this.owner.withState(PairLambda(24, it, this.owner))
            }
            1 -> onError(p0 as Throwable)
            2 -> onDone(p0 as SubscriptionHandle)
            3 -> onError(p0 as Throwable)
            4 -> onError(p0 as Throwable)
            5 -> onError(p0 as Throwable)
            6 -> onDone(p0 as SubscriptionHandle)
            7 -> {
                val list = p0 as List<*>
                val adapter = this.owner.listAdapter as ItemListAdapter
                adapter.setItems(list)
                Extensions.render(adapter, true, false, 2)
            }
            else -> onError(p0 as Throwable)
        }
    }

    fun onError(it: Throwable) {
        val viewModel: BaseEnterCodeViewModel = this.owner
        when (this.classId) {
            1 -> viewModel.setState(ErrorStateReducer(1, it))
            // A failed code request makes resend available again before the failed state is set.
            3 -> {
                viewModel.sendAction(ResendAvailabilityChanged(true))
                viewModel.setState(StateReducers.requestFailedState)
            }
            // Running out of attempts is both shown in the state and reported to analytics.
            4 -> {
                viewModel.setState(StateReducers.noAttemptsLeftState)
                Analytics.track(ErrorEvent(ErrorReason.NO_ATTEMPTS))
            }
            // classId 5 and any remaining value, such as 8 from PresenterLambda, show the error
            // message through ErrorStateReducer 0, while classId 1 uses reducer 1.
            5 -> viewModel.setState(ErrorStateReducer(0, it))
            else -> viewModel.setState(ErrorStateReducer(0, it))
        }
    }

    /**
     * Runs when a request subscribes. Resend is disabled in both cases; classId 2 sets the
     * request-started state, and every other classId, such as 6, sets the verify-started state.
     */
    fun onDone(it: SubscriptionHandle) {
        val viewModel: BaseEnterCodeViewModel = this.owner
        when (this.classId) {
            2 -> {
                viewModel.sendAction(ResendAvailabilityChanged(false))
                viewModel.setState(StateReducers.requestStartedState)
            }
            else -> {
                viewModel.sendAction(ResendAvailabilityChanged(false))
                viewModel.setState(StateReducers.verifyStartedState)
            }
        }
    }
}
