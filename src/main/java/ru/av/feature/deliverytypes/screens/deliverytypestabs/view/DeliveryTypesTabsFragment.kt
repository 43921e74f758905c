/*
 * Hosts the delivery-types tabs inside a fragment container and hands navigation and back presses
 * to objects taken from a component. On view creation it fills the navigation manager, the
 * lifecycle holder, the action processor and the back-press handler from that component's
 * providers. The container id and the navigation manager are exposed to the host through the two
 * overrides. Everything that reads the lateinit fields must run after onViewCreated.
 */
package ru.av.feature.deliverytypes.screens.deliverytypestabs.view

import android.os.Bundle
import android.view.View
import app.events2.ActionProcessor
import backpress.DefaultBackPressHandler
import container.ContainerHost
import delivery.tabs.DeliveryTypesTabsComponent
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import host.HostFragment
import app.settings3.Marker
import navigation.NavigationManager
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentDeliveryTypesTabsBinding
import ru.av.vkusomania.R
import app.store3.LifecycleHolder

class DeliveryTypesTabsFragment :
    BaseFragment(R.layout.fragment_delivery_types_tabs),
    HostFragment,
    ContainerHost {

    /**
     * navController is lateinit and only assigned in onViewCreated, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getNextStep(): Marker = navController
    override fun getOrder() = R.id.fragmentContainerView

    /**
     * The component is built on first access and then kept for the fragment instance, so it
     * survives view recreation while the fields below are reassigned each time.
     */
    private val componentHolder = lazy { DeliveryTypesTabsComponent.create(this) }

    lateinit var stateProvider: LifecycleHolder<*>
    lateinit var processor: ActionProcessor
    private val binding by viewBinding(FragmentDeliveryTypesTabsBinding::bind)

    private val arguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get("ru.av.feature.deliverytypes.screens.deliverytypestabs.view.ARGUMENTS")
    }
    override lateinit var navController: NavigationManager
    lateinit var defaultBackPressHandler: DefaultBackPressHandler

    /**
     * Returns whatever the handler reports. It relies on onViewCreated having run, because the
     * handler is lateinit.
     */
    override fun onBackPressed(): Boolean {
        return defaultBackPressHandler.handle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        componentHolder.value.run {
            navController = tabsProvider.get()
            stateProvider = presenterProvider.get()
            processor = routerProvider.get()
            // The handler is built from a separate tabsProvider.get() call rather than from
            // navController.
            defaultBackPressHandler = DefaultBackPressHandler(tabsProvider.get())
        }

        stateProvider.lifecycle.observe(viewLifecycleOwner) {
        }
    }

    companion object
}
