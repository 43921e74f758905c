/*
 * Handles a value according to kind. Kind 1 ignores the value and adds
 * StatisticsReducers.periodStateUpdater to the presenter's store. Every other kind casts the value
 * to Throwable and shows it through errorHandler.
 */
package app.statistics3

import app.bonus.reducers.StatisticsReducers

class ErrorConsumer(
	val presenter: StatisticsPresenter,
	val kind: Int
) : eh.e_2<Any> {

	override fun accept(value: Any?) {
		when (kind) {
			0 -> {
				onError(value as Throwable)
			}
			1 -> {
				// Called when the loading subscription starts
				presenter.addListener(
					StatisticsReducers.periodStateUpdater
				)
			}
			else -> {
				onError(value as Throwable)
			}
		}
	}
	
	fun onError(error: Throwable) {
		when(kind) {
			0 -> {
				presenter.errorHandler.showError(error, null)
			}
			else -> {
				presenter.errorHandler.showError(error, null)
			}
		}
	}
}
