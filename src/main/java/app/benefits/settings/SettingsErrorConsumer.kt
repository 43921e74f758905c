/*
 * Rx error consumer that restores the state captured before a request, using a
 * BenefitsStateReducer that returns it.
 */
package app.benefits.settings

import io.reactivex.rxjava3.functions.Consumer

class SettingsErrorConsumer(
    private val owner: BenefitsSettingsViewModel,
    private val state: BenefitsCategoryState,
    private val _boundaries: Int
) : Consumer<Any> {

    fun onError(error: Throwable) {
        // Both branches restore the same captured state and differ only in the number passed on.
        when (_boundaries) {
            0 -> owner.setState(BenefitsStateReducer(state, 0))
            else -> owner.setState(BenefitsStateReducer(state, 1))
        }
    }

    override fun accept(value: Any) {
        // The value must be a Throwable, or the cast throws.
        onError(value as Throwable)
    }
}
