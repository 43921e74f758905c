/*
 * Hosts the delivery types flow in R.id.fragmentContainerView. In onViewCreated it takes a Marker
 * and a LifecycleHolder from a DeliveryTypesHostComponent, wraps a Marker in a
 * DefaultBackPressHandler, and then observes the holder's lifecycle. Back presses go to that
 * handler, and getNextStep hands the Marker to the chain navigation.
 */
package ru.av.feature.deliverytypes.screens.deliverytypeshost.view

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.View
import backpress.DefaultBackPressHandler
import common.ArgumentsInitializer
import common.ScreenObserver
import events.TrackingEvent
import bottomsheet.FragmentHostContract
import hostcomponent.DeliveryTypesHostComponent
import hostcomponent.DiComponent
import hostcomponent.DiComponentHolder
import initializers.ComponentInitializer
import app.navigation2.ChainActionWithExit
import app.settings3.Marker
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import app.store3.LifecycleHolder

class DeliveryTypesHostFragment :
    BaseFragment(R.layout.fragment_delivery_types_host),
    ChainActionWithExit,
    DiComponentHolder,
    FragmentHostContract {

    override val component: DiComponent by lazy(ComponentInitializer(this, 1))

    val args by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(24, this, "ru.av.feature.deliverytypes.screens.deliverytypeshost.view.ARGUMENTS")
    )

    override fun getOrder(): Int = R.id.fragmentContainerView

    /**
     * Reads the lateinit navController, so a call before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getNextStep(): Marker = navController

    lateinit var navController: Marker
    lateinit var stateProvider: LifecycleHolder<*>
    lateinit var defaultBackPressHandler: DefaultBackPressHandler

    /**
     * This has the same precondition: defaultBackPressHandler exists only once onViewCreated has
     * run.
     */
    override fun onBackPressed() = defaultBackPressHandler.dispatchPending()

    override fun onDestroy() {
        AnalyticsManager.track(TrackingEvent(0, 0))

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (component as DeliveryTypesHostComponent).let {
            navController = it.navControllerProvider.get() as Marker
            stateProvider = it.stateProviderProvider.get() as LifecycleHolder<*>
            // The handler gets its own get() from navControllerProvider, not the navController
            // field, so whether both are one instance depends on that provider's scope.
            defaultBackPressHandler = DefaultBackPressHandler(it.navControllerProvider.get() as Marker)
        }


        // Bound to viewLifecycleOwner, the observer is removed when the view is destroyed, so a
        // recreated view registers a fresh one.
        stateProvider.lifecycle.observe(viewLifecycleOwner, ScreenObserver(this, 14))
    }
}
