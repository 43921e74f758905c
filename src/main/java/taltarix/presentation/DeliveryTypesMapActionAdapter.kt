/*
 * Converts map-controller actions into address-selection delegate actions. It is a stateless
 * function object, so it can be passed wherever a (MapControllerAction) -> DelegateAction is
 * expected.
 */
package taltarix.presentation

import address.selection2.DelegateAction
import address.selection2.OnCameraMoved
import address.selection2.OnClusterSelected
import address.selection2.OnMarkerSelected
import app.map.CameraLocationUpdated
import app.map.MapControllerAction
import app.map.MapEvent
import app.map.OnClusterClicked
import app.map.OnMarkerClicked

class DeliveryTypesMapActionAdapter : (MapControllerAction) -> DelegateAction {

    override fun invoke(event: MapControllerAction): DelegateAction {
        // Branches are tried in order. Every MapEvent becomes OnCameraMoved, with isMovedByUser
        // false only for CameraLocationUpdated: a programmatic camera update gives
        // OnCameraMoved(location, false).
        fun adaptMapControllerAction(event: MapControllerAction): DelegateAction = when (event) {
            is OnMarkerClicked -> OnMarkerSelected(
                storeLocation = event.location,
                zoom = event.zoom
            )

            is MapEvent -> OnCameraMoved(
                location = event.location,
                isMovedByUser = event !is CameraLocationUpdated
            )

            is OnClusterClicked -> OnClusterSelected(
                location = event.location,
                zoom = event.zoom
            )
        }

        return adaptMapControllerAction(event)
    }
}
