/*
 * Keeps the bonus statistics screen state in a ReducerStore and forwards the interface methods to
 * that store, to effects and to disposables. Subclasses change state through addListener and send
 * effects through postEffect or register.
 */
package app.statistics3

import androidx.lifecycle.f0_2
import app.bonus.statistics.BonusStatisticsEffect
import app.bonus.statistics.BonusStatisticsFragmentState
import app.bonus.statistics.BonusStatisticsInitialState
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
	 * The initial periodType is "WeekPeriod", the same name that SourceSelector maps to a week
	 * period.
	 */
	val store = ReducerStore(
		BonusStatisticsFragmentState(
			periodType = WeekPeriod::class.simpleName,
			errorMessage = "",
			statistics = BonusStatisticsInitialState
		)
	)
	val effects = ProductEffectRouter()

	fun postEffect(effect: BonusStatisticsEffect) {
		effects.register(effect)
	}

	override fun addListener(reducer: (BonusStatisticsFragmentState) -> BonusStatisticsFragmentState) {
		store.addListener(reducer)
	}

	/**
	 * Any Effect that is not a BonusStatisticsEffect throws ClassCastException here.
	 */
	override fun register(effect: Effect) {
		postEffect(effect as BonusStatisticsEffect)
	}

	override fun getLifecycle(): f0_2 {
		return store.holder.liveState
	}

	override fun removeListener(block: (BonusStatisticsFragmentState) -> Unit) {
		store.removeListener(block)
	}

	/**
	 * Passes j on to disposables, which receive the subscriptions that subclasses make.
	 */
	override fun j() {
		disposables.j()
	}

	override fun getComponent(): EffectFlow {
		return effects.getComponent()
	}
}
