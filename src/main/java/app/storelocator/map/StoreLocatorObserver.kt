/*
 * Applies LiveData values to a store locator map fragment, and type decides what the values are: 0
 * means location states and any other number means effects. A StoreListData state brings the map
 * in line with the store list. It shows clusters, drops placemarks whose location is no longer
 * listed, redraws every store's marker, rebuilds the clusters and centres on the selected store.
 * Among effects, only MoveCamera acts.
 */
package app.storelocator.map

import address.Region
import androidx.lifecycle.Observer
import app.map.TextMarkerImageProvider
import app.module.Effect
import app.storelocator2.LocationState
import app.storelocator2.LocationUiAction
import app.storelocator2.MoveCamera
import app.storelocator2.StoreListData
import app.store.DeliveryType
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment
import ru.av.vkusomania.R

class StoreLocatorObserver(
    private val fragment: StoreLocatorMapFragment,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                // A value that is not a LocationState throws ClassCastException here, and other
                // kinds of LocationState are ignored.
                data as LocationState
                if (data is StoreListData) {
                    val storeList = data.uiModel.storeList

                    fragment.mapController.clusterCollection?.isVisible = true

                    // Remove placemarks
                    for (coordinate in fragment.mapController.placemarkLocations) {
                        // Placemarks are matched by location equality, so a store still listed at
                        // the same coordinate keeps its placemark.
                        if (storeList.firstOrNull {
                                it.location == coordinate
                            } == null) {
                            fragment.mapController.removePlacemark(coordinate)
                        }
                    }

                    // Update placemarks
                    for (storeUiModel in storeList) {
                        // Active stores get the accent colour and inactive ones grey; DAILY
                        // delivery passes 1 and every other type passes 10 to the marker image.
                        fragment.mapController.updatePlacemarkIcon(
                            location = storeUiModel.location,
                            bitmap = TextMarkerImageProvider(
                                fragment.requireContext(),
                                if (storeUiModel.isActive) R.color.accent_secondary else R.color.grey_70,
                                if (storeUiModel.type.code == DeliveryType.DAILY) 1 else 10,
                                null
                            ).image
                        )
                    }

                    // Update clusters
                    fragment.mapController.updateClusters(
                        Region.values().size,
                        ArrayList(storeList.map { it.location })
                    )

                    // Move camera
                    storeList.firstOrNull { it.isSelected }
                        ?.let { activeStore ->
                            fragment.moveCamera(activeStore.location, null)
                        }
                }
            }

            else -> {
                // The value must be both an Effect and a LocationUiAction, or one of the casts
                // throws.
                data as Effect
                data as LocationUiAction
                when (data) {
                    is MoveCamera -> fragment.moveCamera(data.location, data.zoom)
                    else -> Unit
                }
            }
        }
    }
}
