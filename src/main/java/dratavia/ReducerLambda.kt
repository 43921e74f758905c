package dratavia

import java.util.Date

// variant 0: loaded events, 1: previous state, any other: timer tick
internal class ReducerLambda(
        private val viewModel: DebugAnalyticsViewModel,
        private val variant: Int
) : (Any?) -> Unit {

	/**
	 * Variant 1 comes only from a tick, which re-reads the current state and reduces with it.
	 */
	override fun invoke(value: Any?) {
		when (variant) {
			0 -> {
				@Suppress("UNCHECKED_CAST")
				val debugEvents = value as List<app.debug.analytics.DebugAnalyticsUiModel>
				// Fresh content: the time now, the view model's id and the events.
				viewModel.addListener { Data(viewModel.dateFormat.format(Date()), viewModel.varioqubId, debugEvents) }
			}
			1 -> {
				val oldState = value as DebugAnalyticsState
				// The time is renewed; the id and events are kept, or start empty before any content.
				val time = viewModel.dateFormat.format(Date())
				viewModel.addListener {
					if (oldState is Data) Data(time, oldState.varioqubId, oldState.events)
					else Data(time, viewModel.varioqubId, emptyList())
				}
			}
			else -> {
				// The tick count is unused; only the tick itself matters.
				value as Long
				viewModel.removeListener(ReducerLambda(viewModel, 1))
			}
		}
	}
}
