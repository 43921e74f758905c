/*
 * Exposes a statistics delegate as a view model: state reads, reducers, actions and effects all
 * pass through to viewModelDelegate, which holds the screen's state. The state and effects
 * properties call their getters on every read rather than caching the result.
 */
package app.stamp.statistics

import androidx.lifecycle.LiveData
import app.bonus.statistics.NavigationButtonToDuplicateProductUiModel as BonusStatisticsEffect
import app.bonus.statistics.BonusStatisticsFragmentState
import app.events2.Action2
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.bonus.delegate.BonusStatisticsDelegate as StatisticsPresenter
import app.bonus.delegate.BonusStatisticsDelegateImpl as StatisticsPresenterImpl
import app.store3.LifecycleHolder

class StampStatisticsPresenter(
    val viewModelDelegate: StatisticsPresenter
) : BaseViewModel(), LifecycleHolder<BonusStatisticsFragmentState>, EventHandler, Registrar<Effect> {

    init {
        // The delegate is registered through addAction during construction.
        addAction(viewModelDelegate)
    }

    override fun addListener(reducer: (BonusStatisticsFragmentState) -> BonusStatisticsFragmentState) {
        viewModelDelegate.setState(reducer)
    }

    override fun getComponent(): EffectFlow {
        return viewModelDelegate.effects()
    }

    override fun getLifecycle(): LiveData<BonusStatisticsFragmentState> {
        return viewModelDelegate.observeState()
    }

    /**
     * Actions reach onAction only through the implementation class, so the delegate must be a
     * StatisticsPresenterImpl.
     */
    override fun handle(action: Action2) {
        (viewModelDelegate as StatisticsPresenterImpl).onAction(action)
    }

    override fun removeListener(function: (BonusStatisticsFragmentState) -> Unit) {
        throw NullPointerException()
    }

    override fun register(effect: Effect) {
        // Effects are cast to BonusStatisticsEffect before posting, so other Effect types throw
        // ClassCastException.
        viewModelDelegate.postEffect(effect as BonusStatisticsEffect)
    }

    /** The page's state and effects, as its fragment observes them. */
    val state: LiveData<BonusStatisticsFragmentState> get() = getLifecycle()
    val effects: EffectFlow get() = getComponent()
}
