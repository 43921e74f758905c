/*
 * Wraps an Action2 in a LocationDelegateAction after casting it to LocationUiDelegateAction, so
 * any other Action2 throws ClassCastException.
 */
package deliverytypes.map.ui

import address.selection2.LocationDelegateAction
import app.events2.Action2
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction

object LocationUiActionFactory : (Action2) -> LocationDelegateAction {
    override fun invoke(locationAction: Action2) = LocationDelegateAction(locationAction as LocationAction)
}
