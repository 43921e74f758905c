/*
 * Shows the map for choosing a delivery type. onCreate postpones the enter transition.
 * onViewCreated takes its collaborators from a DeliveryTypesMapComponentImpl, sizes and styles the
 * layout, and wires the search panel, buttons and child-fragment attach listener. It then observes
 * state and effects for the view's lifetime, binds errors and attaches the location UI, and only
 * after that starts the transition. moveCameraTo moves the camera through MapController and
 * collapses the search panel.
 */
package ru.av.feature.deliverytypes.screens.taltarix.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import app.navigation.BottomSheetFragment
import camera.CameraMoveParameters
import com.yandex.mapkit.Animation
import com.yandex.mapkit.mapview.MapView
import common.ArgumentsInitializer
import dagger.internal.Preconditions
import app.module.Registrar
import app.effects2.ErrorHandler
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import location.Coordinates
import mapfeature.MapDelegate
import mapcomponent.DeliveryTypesMapComponentImpl
import address.selection2.OnSearchLocationAction
import app.searchlocation.SearchAction
import extensions.applyInsets
import extensions.roundCorners
import deliverytypes.map.ui.FragmentAttachListener
import deliverytypes.map.ui.LocationUiActionFactory
import deliverytypes.map.ui.MapLayoutRunnable
import deliverytypes.map.ui.DeliveryTypesMapClickListener
import deliverytypes.map.ui.DeliveryTypesMapLazyProvider
import deliverytypes.map.ui.DeliveryTypesMapObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.FragmentDeliveryTypesMapBinding
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.seltafen.view.LocationUiDelegateImpl
import ru.av.feature.mapcontroller.MapController
import ru.av.vkusomania.R
import analyticsscreens.AnalyticsScreen as ScreenType
import search.SearchScreen
import app.store3.LifecycleHolder
import tracking.DeliveryAnalytics

class DeliveryTypesMapFragment :
    BaseFragment(R.layout.fragment_delivery_types_map),
    SearchScreen,
    MapDelegate,
    BottomSheetFragment {

    /**
     * Resolved through binding on every access, so it is usable only while the view exists.
     */
    private val map: MapView
        get() = binding.taltaRixView

    var applyStoreFragment: ApplyStoreFragment? = null
    private val deliveryAnalytics = DeliveryAnalytics(ScreenType.DELIVERY)
    private val fragmentAttachListener = FragmentAttachListener(this)

    val component by lazy(DeliveryTypesMapLazyProvider(this, 0))

    val binding by viewBinding(FragmentDeliveryTypesMapBinding::bind)

    val args by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(25, this, "ru.av.feature.deliverytypes.map.screens.view.DELIVERY_TYPES_ARGUMENTS_KEY")
    )

    val deferredDependency by lazy(DeliveryTypesMapLazyProvider(this, 1))

    lateinit var mapController: MapController
    lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    lateinit var locationUiDelegate: LocationUiDelegateImpl
    lateinit var actionProcessor: EventHandler
    lateinit var stateProvider: LifecycleHolder<*>
    lateinit var effectsPublisher: Registrar<*>

    override fun trackScreen() {
        deliveryAnalytics.onScreenOpened()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition stays postponed until startPostponedEnterTransition, the last step of
        // onViewCreated, so the screen animates in only after all wiring is done.
        postponeEnterTransition()
    }

    /**
     * A null zoom falls back to 17: moveCameraTo(c) zooms to 17, while moveCameraTo(c, 12f) zooms
     * to 12. The move is a smooth MapKit animation lasting 1 second.
     */
    fun moveCameraTo(location: Coordinates, zoom: Float? = null) {
        val position =
            CameraMoveParameters(
                location,
                zoom ?: 17f,
                Animation(Animation.Type.SMOOTH, 1f)
            )
        // mapController is set in onViewCreated, so this method must not be called before the view
        // is created.
        mapController.moveCamera(position)
        // The search panel (the map's widget) collapses after every camera move requested here.
        binding.viewSearchLocations.collapse()
    }

    override fun getMapView(): MapView = map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (component as DeliveryTypesMapComponentImpl).let {
            mapController = it.mapControllerProvider.get() as MapController
            val fragmentManager = it.fragment.childFragmentManager
            // Throws NullPointerException if the component's fragment has no child fragment
            // manager, before any error binding is built.
            Preconditions.checkNotNullFromProvides(fragmentManager)
            errorHandlerDelegate = ErrorHandlerBinder(
                fragmentManager,
                it.errorHandlerProvider.get() as ErrorHandler
            )
            locationUiDelegate = it.locationUiDelegateProvider.get() as LocationUiDelegateImpl
            actionProcessor = it.actionProcessorProvider.get() as EventHandler
            stateProvider = it.stateProviderProvider.get() as LifecycleHolder<*>
            effectsPublisher = it.effectsPublisherProvider.get() as Registrar<*>
        }

        with(binding) {
            // Stretch the container to the full display height
            val params = constraintLayoutContainer.layoutParams
            // The Point is filled with the default display size in pixels. On a 1080×2340 screen,
            // size.y is 2340, and that becomes the container height.
            val size = Point()
            val wm: WindowManager = constraintLayoutContainer.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(size)
            params.height = size.y
            constraintLayoutContainer.layoutParams = params

            layoutInput.roundCorners(resources.getDimension(R.dimen.delivery_types_layout_input_corner_radius))
            imageViewBackButton.roundCorners(this@DeliveryTypesMapFragment.requireContext().resources.getDimension(R.dimen.delivery_types_button_corner_radius))
            deliveryTypesImageButtonMyLocation.roundCorners(this@DeliveryTypesMapFragment.requireContext().resources.getDimension(R.dimen.delivery_types_button_corner_radius))

            // Each search panel action is cast to SearchAction and wrapped in
            // OnSearchLocationAction. Any other action type makes the cast throw
            // ClassCastException.
            val carouselActionHandler = CarouselActionHandler(
                actionProcessor,
                { action -> OnSearchLocationAction(action as SearchAction) }
            )
            // The search panel's actions reach the view model as search location actions.
            viewSearchLocations.actionProcessor = carouselActionHandler

            deliveryTypesImageButtonMyLocation.setOnClickListener(DeliveryTypesMapClickListener(this@DeliveryTypesMapFragment, 0))

            imageViewBackButton.setOnClickListener(DeliveryTypesMapClickListener(this@DeliveryTypesMapFragment, 1))

            // MapLayoutRunnable runs exactly once, just before the map's first draw, after which
            // the listener removes itself.
            OneShotPreDrawListener.add(map, MapLayoutRunnable(map, binding, this@DeliveryTypesMapFragment, 0))

            // childFragmentManager outlives the view, so removing first keeps a recreated view
            // from registering the same listener twice.
            childFragmentManager.removeFragmentOnAttachListener(fragmentAttachListener)
            childFragmentManager.addFragmentOnAttachListener(fragmentAttachListener)

            layoutInput.applyInsets { type(navigationBars = true) { padding() } }
        }

        // Both observers use viewLifecycleOwner, so they stop receiving updates when the view is
        // destroyed and do not touch a stale binding.
        stateProvider.lifecycle.observe(viewLifecycleOwner, DeliveryTypesMapObserver(this, 0))

        // Effects are delivered through the observer's onChanged method reference, not the
        // observer object itself.
        effectsPublisher.component
            .observe(viewLifecycleOwner, DeliveryTypesMapObserver(this, 1)::onChanged)

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)

        // The location UI gets its own CarouselActionHandler, whose actions are mapped by
        // LocationUiActionFactory instead of the search panel's lambda.
        locationUiDelegate.attach(this, CarouselActionHandler(actionProcessor, LocationUiActionFactory))

        startPostponedEnterTransition()
    }
}
