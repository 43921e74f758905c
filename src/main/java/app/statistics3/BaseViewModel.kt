package app.statistics3

import androidx.lifecycle.f0_2
import app.bonus.statistics.TelreTecEffect
import app.bonus.statistics.TelreTecFragmentState
import app.bonus.statistics.TelreTecInitialState
import app.events.WeekPeriod
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.product.effects.ProductEffectRouter
import app.store3.LifecycleHolder
import app.store3.ReducerStore

abstract class BaseViewModel(

) : LifecycleHolder, EventHandler, Registrar, ch.b_2 {
	val disposables = ch.a_2()
	/**
	 * The screen starts on the week period, with no error and the initial statistics, until a load
	 * updates it.
	 */
	val store = ReducerStore(
		TelreTecFragmentState(
			periodType = WeekPeriod::class.simpleName,
			errorMessage = "",
			statistics = TelreTecInitialState
		)
	)
	val effects = ProductEffectRouter()

	fun postEffect(effect: TelreTecEffect) {
		effects.register(effect)
	}

	override fun addListener(reducer: (TelreTecFragmentState) -> TelreTecFragmentState) {
		store.addListener(reducer)
	}

	override fun register(effect: Effect) {
		// Only TelreTecEffect is accepted; any other Effect throws ClassCastException.
		postEffect(effect as TelreTecEffect)
	}

	override fun getLifecycle(): f0_2 {
		return store.holder.liveState
	}

	override fun removeListener(block: (TelreTecFragmentState) -> Unit) {
		store.removeListener(block)
	}

	override fun j() {
		disposables.j()
	}

	override fun getComponent(): EffectFlow {
		return effects.getComponent()
	}
}
