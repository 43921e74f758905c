/*
 * Applies emitted values to the views of a PunchListFragment, with kind deciding how each value is
 * cast. A loaded marker shows the recycler and its skeleton. A list state fills the
 * subscribed-punch header and submits items to the adapter. A background effect recolors the app
 * bar. A value of the wrong type for its kind throws ClassCastException.
 */
package loyalty.evsaria.observers

import android.view.View
import androidx.lifecycle.Observer
import ru.av.feature.loyalty.screens.zallavex.widgets.setCostTag
import zallavex.BackgroundColorEffect
import zallavex.PunchCardListState
import zallavex.PunchCardLoaded
import zallavex.PunchCardUiState
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment

// kind 0 renders the screen state, any other kind applies the screen effects
internal class PunchListObserver(
    private val fragment: PunchListFragment,
    private val kind: Int
) : Observer<Any> {

    override fun onChanged(it: Any) {
        when (kind) {
            0 -> {
                val state = it as PunchCardUiState
                when (state) {
                    PunchCardLoaded -> {
                        fragment.binding.recyclerViewEvsaRia.visibility = View.VISIBLE
                        // recyclerBinder is nullable, so the skeleton is skipped silently when it
                        // is absent.
                        fragment.recyclerBinder?.showSkeleton()
                    }
                    is PunchCardListState -> {
                        val subscribedPunch = state.subscribedPunch
                        val binding = fragment.binding
                        with(binding) {
                            groupSubscribedPunch.visibility = if (subscribedPunch == null) View.GONE else View.VISIBLE
                            // When there is no subscribed punch, the group is only hidden, and the
                            // name and cost tag keep their previous values.
                            if (subscribedPunch != null) {
                                tvSubscribeName.text = subscribedPunch.name
                                tagViewSubscribedPunchCost.setCostTag(subscribedPunch.costTag)
                            }
                        }

                        // The callback passed to submitList lets the fragment react once this list
                        // has been handed to the adapter.
                        fragment.contentAdapter.submitList(state.punchList) { fragment.onPunchListSubmitted() }
                    }
                }
            }
            else -> {
                val effect = it as BackgroundColorEffect
                fragment.binding.appBar.setBackgroundColor(effect.color)
            }
        }
    }
}
