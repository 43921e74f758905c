package app.stamp.statistics

import androidx.lifecycle.f0_2
import app.bonus.statistics.TelreTecEffect
import app.bonus.statistics.FarmerInfoUiModel
import app.events2.Action2
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.statistics3.StatisticsPresenter
import app.statistics3.StatisticsPresenterImpl
import app.store3.LifecycleHolder

/**
 * Forwards listeners, effects, lifecycle and actions to the delegate, which is attached in init.
 */
class StampStatisticsPresenter(
    val viewModelDelegate: StatisticsPresenter
) : BaseViewModel(), LifecycleHolder, EventHandler, Registrar<Effect> {

    init {
        attachDelegate(viewModelDelegate)
    }

    override fun addListener(reducer: Function1<Any?, Any?>) {
        viewModelDelegate.addListener(reducer)
    }

    override fun getComponent(): EffectFlow {
        return viewModelDelegate.getComponent()
    }

    override fun getLifecycle(): f0_2 {
        return viewModelDelegate.getLifecycle()
    }

    /**
     * Throws ClassCastException unless the delegate is a StatisticsPresenterImpl and the action is
     * a FarmerInfoUiModel.
     */
    override fun handle(action: Action2) {
        (viewModelDelegate as StatisticsPresenterImpl).handle(action as FarmerInfoUiModel)
    }

    override fun removeListener(function: Function1<Any?, Any?>) {
        throw NullPointerException()
    }

    /**
     * Only a TelreTecEffect can be posted. Any other effect fails the cast.
     */
    override fun register(effect: Effect) {
        viewModelDelegate.postEffect(effect as TelreTecEffect)
    }
}
