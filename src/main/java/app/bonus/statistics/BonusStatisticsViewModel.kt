/*
 * Adapts the page's store, action and effect contracts to one delegate. Reducers, effects and
 * actions are passed on to it, both observable streams come from it, and the delegate is also
 * handed to addAction during construction.
 */
package app.bonus.statistics

import androidx.lifecycle.LiveData
import app.bonus.delegate.BonusStatisticsDelegate
import app.bonus.delegate.BonusStatisticsDelegateImpl
import app.events2.Action2
import app.events2.ActionProcessor
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.store3.LifecycleHolder

class BonusStatisticsViewModel(
    val viewModelDelegate: BonusStatisticsDelegate
) : BaseViewModel(),
    LifecycleHolder<BonusStatisticsFragmentState>,
    ActionProcessor,
    Registrar<NavigationButtonToDuplicateProductUiModel> {

    init {
        addAction(viewModelDelegate)
    }

    override fun addListener(reducer: (BonusStatisticsFragmentState) -> BonusStatisticsFragmentState) {
        viewModelDelegate.setState(reducer)
    }

    override fun register(effect: NavigationButtonToDuplicateProductUiModel) {
        viewModelDelegate.postEffect(effect)
    }

    /**
     * The delegate must be a BonusStatisticsDelegateImpl here; any other implementation makes this
     * cast throw ClassCastException before the action arrives.
     */
    override fun handle(action: Action2) {
        (viewModelDelegate as BonusStatisticsDelegateImpl).onAction(action)
    }

    // Always throws.
    override fun removeListener(function: (BonusStatisticsFragmentState) -> Unit) {
        throw NullPointerException()
    }

    override fun getComponent(): EffectFlow = viewModelDelegate.effects()

    override fun getLifecycle(): LiveData<BonusStatisticsFragmentState> = viewModelDelegate.observeState()

    /** The page's state and effects, as its fragment observes them. */
    val state: LiveData<BonusStatisticsFragmentState> get() = getLifecycle()
    /**
     * Both getters ask the delegate again on every read rather than caching its streams.
     */
    val effects: EffectFlow get() = getComponent()

}
