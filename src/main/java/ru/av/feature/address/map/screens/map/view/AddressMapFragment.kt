/*
 * Runs the map screen for picking an address. onViewCreated pulls the state holder, action
 * processors, effects publisher, map controller and error delegate from the component, then wires
 * the view so taps, field focus and carousel picks become actions posted to actionProcessor. Each
 * state from stateProvider comes back through MapStateObserver, which fills the address field,
 * sets the confirm button, removes the loading shimmer and fills the hint carousel. Effects go
 * through MapEffectObserver, which passes ErrorEffect to errorHandlerDelegate. The lateinit fields
 * are assigned only in onViewCreated, so nothing may read them before it has run.
 */
package ru.av.feature.address.map.screens.map.view

import app.events2.ActionProcessor
import app.events2.CarouselActionHandler
import addressmapaction.MapAction
import addressmapdi.AddressMapComponent
import addressmapdi.AddressMapComponentImpl
import addressmapmodel.AddressUI
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.yandex.mapkit.mapview.MapView
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import mapview.LocationPermissionCallbacks
import app.addressmap.ui.SearchFocusListener
import app.ui.skeleton.stopShimmer
import checks.NullChecks
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentAddressMapBinding
import ru.av.feature.mapcontroller.MapController
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import touch.setIncreasedTouchArea
import viewextensions.applySystemBarInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class AddressMapFragment : BaseFragment(
    R.layout.fragment_address_map,
    R.id.frameLayoutToolbarAddressMapContainer
), SearchScreen, LocationPermissionCallbacks {

    lateinit var stateProvider: LifecycleHolder<MapState>

    /**
     * Declared as override, so a supertype expects it; every view listener and the permission
     * result post their actions here.
     */
    override lateinit var actionProcessor: ActionProcessor

    lateinit var effectsPublisher: EffectsPublisher

    lateinit var mapController: MapController

    lateinit var mapActionProcessor: ActionProcessor

    lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Built on first access in onViewCreated and then kept by the fragment instance, so a
     * recreated view reuses the same component.
     */
    private val component by lazy { AddressMapComponent.create(this) }

    /**
     * requireArguments throws if the fragment was created without an arguments bundle.
     */
    private val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<Parcelable>("ru.av.feature.address.map.screens.map.view.ADDRESS_MAP_ARGUMENTS")
    }

    val binding: FragmentAddressMapBinding by viewBinding(FragmentAddressMapBinding::bind)

    /**
     * Reads through binding, so it only works while the fragment's view exists.
     */
    override fun getMapView(): MapView {
        return binding.mapViewAddressMap
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 456 is the location permission request code
        if (requestCode == 456) {
            // Only the first grant result is checked; an empty array, which Android delivers when
            // the request is cancelled, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                actionProcessor.handle(
                    MapAction.LocationPermissionGrantedEvent
                )
            } else {
                actionProcessor.handle(MapAction.LocationPermissionDeniedEvent)
            }
        } else {
            // Any other request code is left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast gives access to providers and modules that the component interface does not
        // expose; it throws if create returns another implementation.
        val injector = component as AddressMapComponentImpl

        stateProvider = injector.keepObservable()
        actionProcessor = injector.asFacade()
        effectsPublisher = injector.publisher()
        mapController = injector.mapControllerProvider.get()
        mapActionProcessor = injector.mapActionProcessorProvider.get()

        // The error alerts are shown through the child fragment manager of the component's
        // fragment, so it is checked before the delegate is built.
        val childFragmentManager = injector.fragment.childFragmentManager
        NullChecks.checkProvided(childFragmentManager)
        errorHandlerDelegate = injector.errorHandlerModule.provideErrorHandlerDelegate(
            childFragmentManager,
            injector.errorHandlerProvider.get()
        )

        with(binding) {
            // The touch area is widened by the 64 spacing dimension in pixels, making the small
            // icon easier to hit.
            imageViewMyLocation.setIncreasedTouchArea(
                resources.getDimension(R.dimen.spacings_64),
                30
            )

            imageViewMyLocation.setOnClickListener {
                actionProcessor.handle(UserActionGetMyLocationHit)
            }

            // When the field gains focus, the caret moves to the end of the current text.
            // Then the focus opens the address search (SEARCH_FOCUSED), which hands its choice back to the map.
            editTextAddressMapMarkedAddress.setOnFocusChangeListener { field, hasFocus ->
                if (hasFocus) {
                    editTextAddressMapMarkedAddress.setSelection(
                        editTextAddressMapMarkedAddress.text.length
                    )
                }
                // A new SearchFocusListener is created on each focus change, given the binding and
                // this fragment as the screen.
                SearchFocusListener(this, this@AddressMapFragment).onFocusChange(field, hasFocus)
            }

            progressButtonAcceptSelectedAddress.setOnClickListener {
                actionProcessor.handle(UserActionConfirmAddressSelectionHit)
            }

            // Each hint the user picks is wrapped in UserActionHintSelected before it reaches
            // actionProcessor.
            mapViewHintCarousel.setActionProcessor(
                CarouselActionHandler(actionProcessor) { hintAction -> UserActionHintSelected(hintAction) }
            )

            // Only the navigation bar insets are applied, keeping the confirm button clear of the
            // system navigation bar.
            progressButtonAcceptSelectedAddress.applySystemBarInsets { insets ->
                insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            }
        }

        // Observing with viewLifecycleOwner drops both observers when the view is destroyed; the
        // next onViewCreated adds new ones.
        stateProvider
            .lifecycle
            .observe(viewLifecycleOwner, MapStateObserver())

        effectsPublisher
            .effects
            .observe(viewLifecycleOwner, MapEffectObserver(this))

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    companion object

    /**
     * The confirm button is enabled only for a non-blank address: null or "   " gives false,
     * "Lenina 5" gives true. A button still showing progress is stopped with that state instead of
     * just being toggled.
     */
    fun showAddress(address: AddressUI?) {
        binding.editTextAddressMapMarkedAddress.setText(address?.stringValue)
        val enabled = !(address?.stringValue?.isBlank() ?: true)
        with(binding.progressButtonAcceptSelectedAddress) {
            if (inProgress) {
                stopProgress(isEnabled = enabled)
            } else {
                isEnabled = enabled
            }
        }
    }

    /**
     * Inner so it can reach binding; any state, including the first one, reveals the content and
     * hides the shimmer.
     */
    private inner class MapStateObserver : Observer<MapState> {

        override fun onChanged(mapState: MapState) {
            showAddress(mapState.selectedAddress)
            mapState.also {
                binding.layoutContentContainer.isVisible = true
                with(binding.shimmerAddressMap) {
                    stopShimmer()
                    isVisible = false
                }
            }
            binding.mapViewHintCarousel.setItems(mapState.hintItems)
        }
    }

    /**
     * Effects other than ErrorEffect fall through the when and are ignored.
     */
    private class MapEffectObserver(
        private val fragment: AddressMapFragment
    ) : Observer<MapEffect> {

        override fun onChanged(mapEffect: MapEffect) {
            when (mapEffect) {
                is ErrorEffect -> {
                    fragment.errorHandlerDelegate.onChanged(mapEffect)
                }
            }
        }
    }
}
