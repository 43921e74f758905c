/*
 * One consumer class serves three roles in the view model's Rx chains, chosen by kind. Kind 0
 * receives the subscription and marks the rows as loading. Kind 1 dispatches a mapped state, and
 * kind 2 shows a load error with retry.
 */
package app.benefits.settings

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.functions.Consumer

class SettingsActionConsumer(
    private val owner: BenefitsSettingsViewModel,
    private val kind: Int
) : Consumer<Any> {

    /**
     * Every kind sets the same reducer, which marks the rows as loading.
     */
    fun onEvent(subscription: Disposable) {
        when (kind) {
            0 -> owner.setState { it.unchecked() }
            else -> owner.setState { it.unchecked() }
        }
    }

    /**
     * The value is cast by kind, so a value of another type throws ClassCastException.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> onEvent(value as Disposable)
            1 -> owner.store.dispatchState(value as BenefitsCategoryState)
            // Reports the error and offers reloading the members as the retry action
            2 -> owner.errorHandler.showError(value as Throwable) { owner.loadMembers() }
            else -> onEvent(value as Disposable)
        }
    }
}
