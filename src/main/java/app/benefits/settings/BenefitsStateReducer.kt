package app.benefits.settings

// Replaces whatever the current state is with the captured one.
class BenefitsStateReducer(val state: BenefitsCategoryState, private val _boundaries: Int) :
    (BenefitsCategoryState) -> BenefitsCategoryState {

    override fun invoke(current: BenefitsCategoryState): BenefitsCategoryState {
        // Every call returns this same captured instance, whatever current holds.
        return state
    }
}
