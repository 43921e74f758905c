/*
 * Passes stream values into the view model according to kind: 0 for new state, 1 for errors, any
 * other value for undo effects.
 */
package app.family.invitation

import io.reactivex.rxjava3.functions.Consumer

class InvitationConsumer(
        @JvmField val viewModel: InvitationSettingsViewModel,
        @JvmField val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) = when(kind) { 0 -> {
        viewModel.stateHolder.dispatchState(value as InvitationState)
    }
    1 -> {
        // The retry lambda calls observeInvitationState again, which subscribes afresh to the
        // member stream.
        viewModel.errorHandler.showError(value as Throwable) { viewModel.observeInvitationState() }
    }
    else -> {
        viewModel.effectHolder.register(ShowUndo(value as String))
    }}
}
