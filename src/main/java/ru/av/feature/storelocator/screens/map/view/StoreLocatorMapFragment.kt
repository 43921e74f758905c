/*
 * Hosts the store locator's map page. It gives its MapView to the MapDelegate contract and drives
 * the camera through a MapController. On view creation it builds a StoreLocatorPresenter over the
 * parent StoreLocatorFragment's graph. From that it takes the map controller, the state holder,
 * the action processor, the effect publisher and the location UI delegate. State and effects both
 * go to StoreLocatorObserver, told apart by the number passed. Actions from the location UI are
 * wrapped by LocationActionFactory and sent to the action processor. All fields must be set before
 * the subscriptions start, which is why those calls come last.
 */
package ru.av.feature.storelocator.screens.map.view

import app.storelocator2.LocationEvent
import events.EventHandler
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction
import android.os.Bundle
import android.view.View
import camera.CameraMoveParameters
import com.yandex.mapkit.Animation
import com.yandex.mapkit.mapview.MapView
import checks.NullChecks
import app.module.Registrar
import location.Coordinates
import mapfeature.MapDelegate
import app.storelocator.map.LocationActionFactory
import app.storelocator.map.StoreLocatorObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.seltafen.view.LocationUiDelegateImpl
import ru.av.feature.mapcontroller.MapController
import ru.av.vkusomania.databinding.FragmentStoreLocatorMapBinding
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import app.storelocator.StoreLocatorComponent
import storelocatormap.StoreLocatorMapComponent
import app.storelocator.ui.StoreLocatorPresenter
import app.storelocator2.LocationState
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import androidx.core.view.doOnAttach

class StoreLocatorMapFragment :
    BaseFragment(R.layout.fragment_store_locator_map), MapDelegate {

    private val binding by viewBinding(FragmentStoreLocatorMapBinding::bind)

    /**
     * Built on first use in onViewCreated and kept for the fragment's life. It needs the parent
     * fragment to be a StoreLocatorFragment whose component is a StoreLocatorComponent, or the
     * casts throw.
     */
    private val factoryLazy = lazy<StoreLocatorMapComponent> {
        // The merged ProviderLambda's kind 4: the map page's graph on its host's.
        StoreLocatorPresenter((requireParentFragment() as StoreLocatorFragment).component as StoreLocatorComponent, this)
    }

    lateinit var mapController: MapController
    private lateinit var stateProvider: LifecycleHolder<LocationState>
    private lateinit var actionProcessor: EventHandler<LocationEvent>
    private lateinit var effectPublisher: Registrar<*>
    private lateinit var locationUiDelegate: LocationUiDelegateImpl

    /**
     * Reads the map view from the current view binding, so it only gives a usable view between
     * onViewCreated and onDestroyView.
     */
    override fun getMapView(): MapView {
        return binding.storeLocatorMapView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each cast here assumes the concrete type the graph returns, and it throws
        // ClassCastException if that type changes.
        val presenter = factoryLazy.value as StoreLocatorPresenter
        mapController = presenter.presenter.get() as MapController
        val component = presenter.controller as StoreLocatorComponent
        stateProvider = component.provideStateProvider()
        actionProcessor = component.provideActionProcessor()
        effectPublisher = component.provideEffectPublisher()
        val delegate = component.sortStoresProvider.get()
        // The delegate is checked before it is stored in the non-null lateinit field that
        // subscribeToLocationUi reads.
        NullChecks.checkNotNullFromComponent(delegate)
        locationUiDelegate = delegate
        val mapView = binding.storeLocatorMapView
        // Run once the map view is attached, when it has its size: the map's focus rect follows it.
        mapView.doOnAttach {
            mapController.updateFocusRect()
        }
        mapController.showUserLocation()
        // These run last because observer callbacks and delegate events may use any of the
        // lateinit fields set above.
        subscribeToStateChanges()
        subscribeToEffects()
        subscribeToLocationUi()
    }

    private fun subscribeToStateChanges() {
        stateProvider
            .lifecycle
            .observe(viewLifecycleOwner, StoreLocatorObserver(this, 0))
    }

    private fun subscribeToEffects() {
        // This is tied to viewLifecycleOwner, so no effects arrive after the view is destroyed.
        effectPublisher.component.observe(viewLifecycleOwner, StoreLocatorObserver(this, 1)::onChanged)
    }

    private fun subscribeToLocationUi() {
        // Each action is cast to LocationUiDelegateAction, and any other type throws, before it is
        // wrapped for the action processor.
        locationUiDelegate.attach(this, app.events2.EventHandler { actionProcessor.handle(LocationActionFactory(it as LocationUiDelegateAction)) })
    }

    /**
     * A null zoom falls back to DEFAULT_ZOOM_VALUE. For example, moveCamera(c, null) zooms to 15f
     * and moveCamera(c, 12f) zooms to 12f. Both use a smooth animation of
     * DEFAULT_ANIMATION_DURATION.
     */
    fun moveCamera(location: Coordinates, zoom: Float?) {
        mapController.moveCamera(
            CameraMoveParameters(
                target = location,
                zoom = zoom ?: DEFAULT_ZOOM_VALUE,
                animation = Animation(Animation.Type.SMOOTH, DEFAULT_ANIMATION_DURATION)
            )
        )
    }

    companion object {
        private const val DEFAULT_ANIMATION_DURATION = 0.7f
        const val DEFAULT_ZOOM_VALUE: Float = 15f
    }
}
