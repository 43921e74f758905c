/*
 * Maps the period name held in a ValueBox to a period, stores that period in the shared Ref, and
 * returns presenter.loadTransactions for it.
 */
package app.statistics3

import app.events.CustomPeriod
import app.events.MonthPeriod
import app.events.Period
import app.events.WeekPeriod
import app.rx.operators.ValueBox
import kotlin.jvm.internal.Ref

class SourceSelector(
	val sourceRef: Ref.ObjectRef<Period>,
	val presenter: StatisticsPresenter
) : eh.i_2<Any, Any>  {

	override fun apply(value: Any): Any {
		return (
			// A missing, week or custom saved period starts with the week period
			when ((value as ValueBox<String?>).value) {
				null, WeekPeriod::class.simpleName, CustomPeriod::class.simpleName -> {
					WeekPeriod()
				}
				else -> {
					// Any other name, for example "MonthPeriod", gives a month period.
					MonthPeriod()
				}
			}
			).also {
			// The Ref is written before loading starts, so SourceUpdateConsumer later reads this
			// same period.
			sourceRef.element = it
		}.let(
			block = presenter::loadTransactions
			)
	}

}
