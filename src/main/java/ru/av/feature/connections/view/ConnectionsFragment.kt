/*
 * Builds the connections screen once its view exists. The adapter, state holder, event handler and
 * effect registrar come out of the DI component. The nav bar and `braveLinView` each send their
 * actions, wrapped in a `ConnectionsAction` case, to that one event handler, and the list shows a
 * three-row skeleton. State updates and one-off effects are then observed for the view's lifetime
 * through two `ConnectionsObserver` instances, built with 0 and 1. The lateinit fields can be used
 * only after `onViewCreated`, and the skeleton reference is dropped in `onDestroyView`.
 */
package ru.av.feature.connections.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.events2.EventHandler
import actions.MappingActionProcessor
import app.module.EffectObserver
import com.faltenreich.skeletonlayout.applySkeleton
import connections.ConnectionsArguments
import app.binding.ConnectionsObserver
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import connectionsdi.ConnectionsComponent
import connectionsdi.ConnectionsComponentImpl
import app.binding.ConnectionsAdapter
import app.module.Registrar
import kotlin.LazyThreadSafetyMode
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentConnectionsBinding
import ru.av.vkusomania.R
import screens.SearchScreen
import com.faltenreich.skeletonlayout.Skeleton
import app.store3.LifecycleHolder
import connections2.ConnectionsFragmentState

class ConnectionsFragment : BaseFragment(R.layout.fragment_connections, R.id.appBar), SearchScreen {

    /**
     * Created on first access and kept for the fragment instance, so a recreated view reuses the
     * same component. `onViewCreated` casts it to `ConnectionsComponentImpl`, and that cast throws
     * `ClassCastException` if `create` returns another implementation.
     */
    private val componentProvider by lazy { ConnectionsComponent.create(this) }

    /**
     * The arguments ConnectionsWidgetScreen put under the key; null without them. NONE means no
     * locking, so read it from one thread only.
     */
    internal val connectionWidgetId by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<ConnectionsArguments>(ARGUMENT_KEY_CONNECTION_WIDGET_ID)
    }
    /**
     * Set in `onViewCreated`, and set again each time the view is recreated. Reading it earlier
     * throws `UninitializedPropertyAccessException`.
     */
    internal lateinit var adapter: ConnectionsAdapter
    internal lateinit var stateProvider: LifecycleHolder<ConnectionsFragmentState>
    override lateinit var actionProcessor: EventHandler
    internal lateinit var effectsPublisher: Registrar<*>
    /**
     * Nullable so that `onDestroyView` can let go of the skeleton built over the destroyed view's
     * list.
     */
    internal var skeletonHolder: Skeleton? = null

    /**
     * Search actions go to the same event handler as every other action on this screen.
     */
    override val sendSearchAction: EventHandler
        get() = actionProcessor

    /**
     * Binds to `requireView()`, which throws `IllegalStateException` while the fragment has no
     * view.
     */
    internal val binding by viewBinding(
        { fragment: ConnectionsFragment -> FragmentConnectionsBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    override fun onDestroyView() {
        skeletonHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken straight from the component
        val component = componentProvider as ConnectionsComponentImpl
        adapter = ConnectionsAdapter(component.provideActionHandler())
        stateProvider = component.provideLifecycleHolder()
        actionProcessor = component.provideEventHandler()
        effectsPublisher = component.provideRegistrar()
        with(binding) {
            // Each nav bar action is wrapped in `ConnectionsAction.NavigationBar` before it
            // reaches the shared handler, so the handler can tell it apart from link actions.
            connectionsNavbar.actionProcessor =
                MappingActionProcessor(actionProcessor) { action -> ConnectionsAction.NavigationBar(action) }
            with(recyclerViewConnections) {
                // Needs the qualified `this` because, inside `with(recyclerViewConnections)`, a
                // bare `adapter` names the RecyclerView's own property.
                adapter = this@ConnectionsFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            braveLinView.actionProcessor =
                MappingActionProcessor(actionProcessor) { action -> ConnectionsAction.ExternalLink(action) }
            // Shows three placeholder rows of `item_connection_skeleton` over the list. The
            // returned `Skeleton` is kept so other code can show or hide it.
            skeletonHolder = recyclerViewConnections.applySkeleton(R.layout.item_connection_skeleton, 3)
        }
        // Uses `viewLifecycleOwner`, so the observation ends with the view and starts again on
        // recreation without a duplicate observer.
        stateProvider.lifecycle.observe(viewLifecycleOwner, ConnectionsObserver(this, 0))
        // Built with 1 and, unlike the state observer, fed from the effect registrar. The lambda
        // forwards each effect to it.
        val effectObserver = ConnectionsObserver(this, 1)
        (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner) { effectObserver.onChanged(it) }
    }

    companion object {

        /**
         * Internal, so code elsewhere in the module can put the `ConnectionsArguments` into the
         * bundle under this same key.
         */
        internal const val ARGUMENT_KEY_CONNECTION_WIDGET_ID =
            "ru.av.feature.connection.view.CONNECTION_WIDGET_ID"
    }
}
