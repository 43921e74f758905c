/*
 * Applies what the map fragment's streams emit to its views and map. Kind 0 renders each
 * DeliveryTypesMapFragmentState, switching the search view, the apply-store container, the pin and
 * the store clusters between delivery and pickup. Any other kind carries out one-off MapAction
 * effects: camera moves, a location accuracy request, and adding or removing the
 * ApplyStoreFragment card. OnSelectStore sets or clears fragment.applyStoreFragment, and pickup
 * rendering reads that field to decide whether the card or the search view is shown.
 */
package deliverytypes.map.ui

import address.selection2.ClearLocation
import address.selection2.MapAction
import address.selection2.DeliveryTypesMapFragmentState
import address.selection2.MoveCamera
import address.selection2.MoveCameraToNearestShop
import address.selection2.OnSelectStore
import address.selection2.RequestGoogleLocationAccuracy
import android.content.IntentSender
import android.view.View
import androidx.lifecycle.Observer
import app.error3.Logger2
import app.map.TextMarkerImageProvider
import app.screen.args.ApplyStoreScreenArguments
import app.store.DeliveryType
import app.delivery.method.DeliveryMethod
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.LinearRing
import com.yandex.mapkit.geometry.Point
import keyboard.hideKeyboard
import device.info.putArguments
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.vkusomania.R

class DeliveryTypesMapObserver(
    private val fragment: DeliveryTypesMapFragment,
    private val kind: Int,
) : Observer<Any> {
    override fun onChanged(t: Any) {
        when (kind) {
            0 -> {
                // A kind 0 observer must receive only DeliveryTypesMapFragmentState; anything else
                // makes this cast throw ClassCastException.
                t as DeliveryTypesMapFragmentState
                when (t.selectedMethod) {
                    DeliveryMethod.DELIVERY -> {
                        fragment.binding.run {
                            viewSearchLocations.visibility = View.VISIBLE
                            viewSearchLocations.uiModel = t.deliveryUiModel.searchLocationsUiModel
                            fragmentContainerApplyStore.visibility = View.GONE
                            // Delivery hides the store clusters and shows the fixed pin, and
                            // pickup below does the reverse.
                            fragment.mapController.clusterCollection?.setVisible(false)
                            deliveryTypesImageViewPin.visibility = View.VISIBLE
                        }
                    }
                    DeliveryMethod.PICKUP -> {
                        fragment.binding.run {
                            // The card container and the search view are never both visible. Which
                            // one shows depends on whether a card fragment is currently held.
                            fragmentContainerApplyStore.visibility = if (fragment.applyStoreFragment != null) View.VISIBLE else View.GONE
                            viewSearchLocations.visibility = if (fragment.applyStoreFragment != null) View.GONE else View.VISIBLE
                            fragment.mapController.showUserLocation()
                            fragment.mapController.clusterCollection?.setVisible(true)
                            // INVISIBLE, unlike GONE, keeps the pin's space in the layout.
                            deliveryTypesImageViewPin.visibility = View.INVISIBLE
                            val pickupUiModel = t.pickupUiModel
                            viewSearchLocations.uiModel = pickupUiModel.searchLocationsUiModel
                            // Every pickup state redraws the icon of each store. If the store is
                            // the selected one and the deferred bitmap is non-null, it gets that
                            // bitmap. Otherwise it gets a text marker: accent colour when active
                            // is true, grey when active is false or null, and 1 for DAILY stores
                            // or 10 for any other type.
                            pickupUiModel.stores.forEach { store ->
                                fragment.mapController.updatePlacemarkIcon(
                                    store.coordinates,
                                    (fragment.deferredDependency as android.graphics.Bitmap?).takeIf {
                                        // Stores are matched by specialWarehouseName. If nothing
                                        // is selected, the left side is null, so any store whose
                                        // name is also null counts as selected.
                                        pickupUiModel.selectedStore?.specialWarehouseName == store.specialWarehouseName
                                    } ?: TextMarkerImageProvider(
                                        fragment.requireContext(),
                                        if (store.active == true) R.color.accent_secondary else R.color.grey_70,
                                        if (store.type.code == DeliveryType.DAILY) 1 else 10,
                                        null
                                    ).getImage()
                                )
                            }
                            // The clusters are rebuilt from the coordinates of every store. The
                            // first argument is the number of active regions, not the number of
                            // stores.
                            fragment.mapController.updateClusters(
                                pickupUiModel.activeRegions.size,
                                ArrayList(pickupUiModel.stores.map { it.coordinates })
                            )
                        }
                    }
                }
            }
            else -> {
                // Any other kind treats the value as a MapAction, and the cast throws for anything
                // else.
                when (val effect = t as MapAction) {
                    is MoveCamera -> fragment.moveCameraTo(effect.location, effect.zoom)
                    is MoveCameraToNearestShop -> fragment.mapController.run {
                        userLocationLayer?.setVisible(true)
                        val yandexMap = mapView.map
                        // The camera is fitted to the bounding box of effect.location and
                        // effect.requestLocation, so that both points are in view.
                        val points = listOf(effect.location, effect.requestLocation).map {
                            Point(it.latitude, it.longitude)
                        }
                        val position = yandexMap.cameraPosition(
                            Geometry.fromBoundingBox(BoundingBoxHelper.getBounds(LinearRing(points)))
                        )
                        // The move is animated smoothly with a duration of 1f.
                        mapView.map.move(position, Animation(Animation.Type.SMOOTH, 1f), null)
                    }
                    is RequestGoogleLocationAccuracy -> {
                        try {
                            // The resolution result comes back under request code 1000. If the
                            // intent cannot be sent, the error is only logged.
                            effect.status.startResolutionForResult(fragment.requireActivity(), 1000)
                        } catch (e: IntentSender.SendIntentException) {
                            Logger2.error(e)
                        }
                    }
                    is OnSelectStore -> {
                        val store = effect.store
                        // A null store closes the card. It is removed with
                        // commitAllowingStateLoss, so the removal also runs after the state has
                        // been saved. The reference is then dropped, and the next pickup state
                        // shows the search view again.
                        if (store == null) {
                            fragment.applyStoreFragment?.let {
                                fragment.childFragmentManager.beginTransaction().run {
                                    remove(it)
                                    commitAllowingStateLoss()
                                }
                            }
                            fragment.applyStoreFragment = null
                        } else {
                            // The camera recentres on the store only when it has coordinates, and
                            // it keeps the current zoom by passing null.
                            store.coordinates?.let { fragment.moveCameraTo(it, null) }
                            val arguments = ApplyStoreScreenArguments(
                                store,
                                (fragment.args as app.screen.args.DeliveryTypesMapScreenArguments).selectionMode.postponedProductInfo
                            )
                            val applyStoreFragment = ApplyStoreFragment()
                            // The card gets the store together with the postponed product info
                            // from the map screen's selection mode.
                            applyStoreFragment.putArguments(
                                "ru.av.feature.deliverytypes.screens.applytore.view.ARGUMENTS" to arguments
                            )
                            fragment.childFragmentManager.beginTransaction().run {
                                // replace swaps out any card already in the container, so choosing
                                // another store leaves just one card.
                                replace(R.id.fragmentContainerApplyStore, applyStoreFragment, null)
                                commit()
                            }
                            // This reference is kept so that pickup rendering and a later null
                            // selection can find the card.
                            fragment.applyStoreFragment = applyStoreFragment
                            fragment.hideKeyboard(null)
                        }
                    }
                    // The map keeps no location of its own to clear.
                    is ClearLocation -> Unit
                }
            }
        }
    }
}
