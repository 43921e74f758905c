package app.benefits.settings

import eh.e_2

class SettingsErrorConsumer(
    private val owner: BenefitsSettingsViewModel,
    private val state: BenefitsCategoryState,
    private val _boundaries: Int
) : e_2<Any> {

    /**
     * Any error rolls the screen back to the state captured at construction, whatever _boundaries
     * is.
     */
    fun onError(error: Throwable) {
        when (_boundaries) {
            0 -> owner.setState(BenefitsStateReducer(state, 0))
            else -> owner.setState(BenefitsStateReducer(state, 1))
        }
    }

    override fun accept(value: Any) {
        onError(value as Throwable)
    }
}
