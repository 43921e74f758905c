/*
 * Wraps each LocationUiDelegateAction in a new LocationDelegateAction, so the object can be passed
 * wherever a plain function between the two is expected.
 */
package app.storelocator.map

import app.storelocator2.LocationDelegateAction
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction

object LocationActionFactory : (LocationUiDelegateAction) -> LocationDelegateAction {

    override fun invoke(locationAction: LocationUiDelegateAction): LocationDelegateAction {
        return LocationDelegateAction(locationAction)
    }
}
