/*
 * Drives ConnectionsFragment from one observer class whose behavior is fixed by the type given at
 * construction. For screen state it picks one of three layouts: content, where the real list is
 * shown and filled; error, where the error view is filled from string and drawable resources and
 * replaces the list; and idle, where skeleton rows are shown. For effects it opens the browser at
 * the effect's URL.
 */
package app.binding

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat
import connections2.ConnectionsFragmentState
import connections2.ErrorState
import connections2.OpenBrowser
import connections2.ScreenStateIdle
import connections2.WidgetUiState
import app.module.Effect
import helpers.NavigationHelper
import ru.av.feature.connections.view.ConnectionsFragment

class ConnectionsObserver(
    private val fragment: ConnectionsFragment,
    private val type: Int,
) : Observer<Any> {

    // Type 0 renders the screen state, any other type handles effects
    override fun onChanged(t: Any) {
        when(type) {
            0 -> {
                val state = t as ConnectionsFragmentState
                with(fragment.binding.recyclerViewConnections){
                    // The list is made visible before branching, so leaving an error state brings
                    // it back for content and idle; only the error branch hides it again.
                    isVisible = true
                    when(val connectionsState = state.connectionsState){
                        is WidgetUiState -> {
                            // skeletonHolder may be null; then no adapter swap happens, but the
                            // items are still submitted to the fragment's adapter.
                            fragment.skeletonHolder?.showOriginal()
                            fragment.binding.braveLinView.isVisible = false
                            fragment.binding.connectionsNavbar.uiModel = connectionsState.navigationBar
                            fragment.adapter.submitList(connectionsState.widget.items)
                        }
                        is ErrorState -> {
                            with(fragment.binding.braveLinView){
                                title = fragment.getString(connectionsState.titleRes)
                                description = fragment.getString(connectionsState.messageRes)
                                icon = ContextCompat.getDrawable(fragment.requireContext(), connectionsState.iconRes)
                                button = fragment.getString(connectionsState.actionTextRes)
                            }
                            fragment.binding.recyclerViewConnections.isVisible = false
                            fragment.binding.braveLinView.isVisible = true
                        }
                        // The skeleton appears inside the recycler view, which stays visible from
                        // the assignment above.
                        ScreenStateIdle -> {
                            fragment.binding.braveLinView.isVisible = false
                            fragment.skeletonHolder?.showSkeleton()
                        }
                    }
                }
            }
            else -> {
                // Any effect that is not OpenBrowser fails this cast with ClassCastException, so
                // the when has just one branch.
                when(val action = (t as Effect) as OpenBrowser){
                    is OpenBrowser -> NavigationHelper.openUrl(
                        fragment.requireContext(),
                        action.url
                    )
                }
            }
        }
    }
}
