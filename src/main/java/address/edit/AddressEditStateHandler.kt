/*
 * Acts as one function object on a state, with the action chosen by `kind`. Kind 0 saves the
 * edited address, kind 1 sets the button to loading, and any other kind clears loading. For kind 0
 * it builds the update call on the helper's schedulers and attaches a kind-1 switch consumer on
 * start. It adds `AddressEditErrorHandler` as the last action in `peek`, subscribes with error
 * display and a `DelayedAction` carrying the state, and registers the result through
 * `presenter.addAction`. Every kind ignores a state that is not `AddressEditState`.
 */
package address.edit

import app.store3.StateParcelable
import device.info.FragmentArgsUtil
import callbacks.DelayedAction
import helpers.NavigationHelper
import kotlin.jvm.internal.Lambda
import observers.AddressEditErrorHandler
import observers.Observables

class AddressEditStateHandler(
    val presenter: AddressEditViewModel,
    val kind: Int
) : Lambda<Unit>(1), Function1<StateParcelable, Unit> {
    override fun invoke(p1: StateParcelable) {
        when (kind) {
            0 -> {
                if (p1 is AddressEditState) {
                    // Only the state's `payload` is sent, with null as the second argument.
                    val update = NavigationHelper.withSchedulers(
                        presenter.updateUserAddressUseCase.execute(p1.payload, null)
                    ).doOnStart(
                        AddressEditSwitchConsumer(presenter, 1)
                    )
                    val finallyAction = AddressEditErrorHandler(presenter, 1)
                    val emptyConsumer = FragmentArgsUtil.emptyConsumer
                    val emptyAction = FragmentArgsUtil.emptyAction
                    // Only the last slot gets a real action; the other hooks are the shared no-op
                    // consumer and action.
                    val subscribe = update.peek(emptyConsumer, emptyConsumer, emptyAction, emptyAction, finallyAction)
                    val onError = ErrorHandlerReference(presenter.errorHandler, 1)
                    presenter.addAction(
                        Observables.subscribeCompletable(
                            subscribe,
                            onError,
                            DelayedAction(6, p1, presenter)
                        )
                    )
                }
            }
            1 -> {
                if (p1 is AddressEditState) {
                    // `copy` changes just the loading flag, so every other field reaches
                    // `handleState` unchanged.
                    presenter.stateHolder.handleState(p1.copy(isActionButtonLoading = true))
                }
            }
            else -> {
                if (p1 is AddressEditState) {
                    presenter.stateHolder.handleState(p1.copy(isActionButtonLoading = false))
                }
            }
        }
    }
}
