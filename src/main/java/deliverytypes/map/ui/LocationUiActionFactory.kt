package deliverytypes.map.ui

import address.selection2.SeltaFenAction
import app.ui.action.LocationAction

/**
 * Stateless adapter that wraps each location delegate action in a new SeltaFenAction.
 */
object LocationUiActionFactory : (LocationAction) -> SeltaFenAction {
    override fun invoke(locationAction: LocationAction) = SeltaFenAction(locationAction)
}
