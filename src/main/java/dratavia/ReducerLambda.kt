package dratavia

import app.lambdas3.DispatchLambda

// variant 0: loaded events, 1: previous state, any other: timer tick
internal class ReducerLambda(
        private val viewModel: DrataViaViewModel,
        private val variant: Int
) : (Any?) -> Unit {

	/**
	 * Variant 1 comes only from a tick, which re-reads the current state and reduces with it.
	 */
	override fun invoke(value: Any?) {
		when (variant) {
			0 -> {
				val debugEvents = value as List<*>
				viewModel.reduce(DispatchLambda(22, viewModel, debugEvents))
			}
			1 -> {
				val oldState = value as DrataViaState
				viewModel.reduce(DispatchLambda(23, oldState, viewModel))
			}
			else -> {
				// The tick count is unused; only the tick itself matters.
				value as Long
				viewModel.withState(ReducerLambda(viewModel, 1))
			}
		}
	}
}
