/*
 * Pairs a loaded TransactionsResult with the period in the shared Ref and adds a MultiCaseLambda
 * built from both to the presenter's store listeners.
 */
package app.statistics3

import app.coroutines.MultiCaseLambda
import app.events.Period
import app.history.TransactionsResult
import kotlin.jvm.internal.Ref

class SourceUpdateConsumer(
	val sourceRef: Ref.ObjectRef<Period>,
	val presenter: StatisticsPresenter
) : eh.e_2<Any> {

	override fun accept(transactionsResult: Any?) {
		presenter.addListener(
			(
				this.sourceRef.element
				).let { period ->
				return@let MultiCaseLambda(period, presenter, transactionsResult as TransactionsResult, 6)
			}
		)
	}


}
