/*
 * Collector whose kind picks how each emitted value updates the parts screen: adapter data, hint
 * list, client view, or a one-shot event.
 */
package app.payment3

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.ui.PartsDataSource
import kotlinx.coroutines.flow.FlowCollector

class StateCollector2(
  val viewModel: PartsDataSource,
  val kind: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val newState = value as List<Any>
        val afHelper = viewModel.helpersAdapter
        val state = AdaptersState(
          adapters = afHelper.adapterState.adapters,
          data = newState
        )
        // The diff compares the old state with one that keeps the same adapters and swaps only the
        // data list.
        val r = DiffUtil.calculateDiff(
            PartsDiffCallback(
                oldState = afHelper.adapterState,
                newState = state
            )
        )
        // The new state is stored before dispatching, so the adapter reads the new data when it is
        // notified of changes.
        afHelper.adapterState = state
        r.dispatchUpdatesTo(afHelper)
      }
      1 -> {
        @Suppress("UNCHECKED_CAST")
        val hints = value as List<Any?>
        with(viewModel) {
            // INVISIBLE rather than GONE keeps the hint area's space when the list is empty.
            binding.spaySlhRvHintHelper.visibility =
                if (hints.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            hintsAdapter.update(hints)
        }
      }
      2 -> {
        val clientData = value as ClientData
        viewModel.run {
            binding.clientView.setClientData(clientData)
            binding.clientView.setOnClickListener(PartsDataSourceAction(this, 0))
        }
      }
      else -> {
        // Any other kind treats the value as a OneShotEvent and hands consume a
        // PartsDataSourceAction with kind 4.
        @Suppress("UNCHECKED_CAST")
        (value as OneShotEvent<Unit>).consume(PartsDataSourceAction(viewModel, 4))
      }
    }
  }
}
