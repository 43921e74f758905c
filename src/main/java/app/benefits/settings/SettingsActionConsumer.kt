package app.benefits.settings

import ch.b_2

import eh.e_2

class SettingsActionConsumer(
    private val owner: BenefitsSettingsViewModel,
    private val kind: Int
) : e_2<Any> {

    fun onEvent(subscription: b_2) {
        when (kind) {
            0 -> owner.setState { unchecked() }
            else -> owner.setState { unchecked() }
        }
    }

    /**
     * kind selects the role: 1 stores a new state, 2 reports an error, and any other value puts
     * loadable items into loading.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> onEvent(value as b_2)
            1 -> owner.store.updateState(value as BenefitsCategoryState)
            // Reports the error and offers reloading the members as the retry action
            2 -> owner.errorHandler.handle(value as Throwable) { owner.loadMembers() }
            else -> onEvent(value as b_2)
        }
    }
}
