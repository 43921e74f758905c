package ru.av.feature.connections.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.events2.EventHandler
import actions.MappingEventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import com.bumptech.glide.d_2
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
import shimmer2.ShimmerAdapterSwitcher
import app.store3.LifecycleHolder

class ConnectionsFragment : BaseFragment(R.layout.fragment_connections, R.id.appBar), SearchScreen {

    /**
     * Built on first access in onViewCreated and then kept for the fragment's lifetime, so a
     * recreated view reuses the same component.
     */
    private val componentProvider by lazy { ConnectionsComponent.create(this) }

    /**
     * Null when the fragment has no arguments. Bundle.getLong gives 0 when only the key is
     * missing. NONE means no locking, so read it from one thread only.
     */
    internal val connectionWidgetId by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getLong(ARGUMENT_KEY_CONNECTION_WIDGET_ID)
    }
    internal lateinit var adapter: ConnectionsAdapter
    internal lateinit var stateProvider: LifecycleHolder
    internal lateinit var actionProcessor: EventHandler
    internal lateinit var effectsPublisher: Registrar<*>
    internal var skeletonHolder: ShimmerAdapterSwitcher? = null

    /**
     * Reads a lateinit field, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override val sendSearchAction: EventHandler
        get() = actionProcessor

    private val binding by viewBinding(
        { fragment: ConnectionsFragment -> FragmentConnectionsBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    /**
     * Cleared before super so the holder does not outlive the view; a HideSkeleton effect arriving
     * later hits the ?. call and is ignored.
     */
    override fun onDestroyView() {
        skeletonHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Dependencies are taken straight from the component
        val component = componentProvider as ConnectionsComponentImpl
        adapter = ConnectionsAdapter(component.provideActionHandler())
        stateProvider = component.provideLifecycleHolder()
        actionProcessor = component.provideEventHandler()
        effectsPublisher = component.provideRegistrar()
        with(binding) {
            // Wraps bar actions in ConnectionsAction.NavigationBar so the shared actionProcessor
            // can tell them apart from list and link actions.
            bottomNavigationBar.setActionProcessor(
                MappingEventHandler(actionProcessor) { action -> ConnectionsAction.NavigationBar(action) }
            )
            with(recyclerViewConnections) {
                adapter = this@ConnectionsFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            externalLinkActionLayout.setActionProcessor(
                MappingEventHandler(actionProcessor) { action -> ConnectionsAction.ExternalLink(action) }
            )
            skeletonHolder =
                d_2.h(
                    recyclerViewConnections,
                    R.layout.item_connection_skeleton,
                    3,
                    4
                )
        }
        // Bound to viewLifecycleOwner, so both observers detach in onDestroyView and a recreated
        // view registers fresh ones.
        stateProvider.state.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.connections)
        }
        effectsPublisher.effects.observe(viewLifecycleOwner) { effect ->
            if (effect is ConnectionsEffect.HideSkeleton) skeletonHolder?.hide()
        }
    }

    companion object {

        internal const val ARGUMENT_KEY_CONNECTION_WIDGET_ID =
            "ru.av.feature.connection.view.CONNECTION_WIDGET_ID"
    }
}
