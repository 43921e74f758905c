package deliverytypes.map.ui

import address.selection2.SeltaFenAction
import app.events2.Action2
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction

/**
 * Stateless adapter that wraps each location delegate action in a new SeltaFenAction.
 */
object LocationUiActionFactory : (Action2) -> SeltaFenAction {
    override fun invoke(locationAction: Action2) = SeltaFenAction(locationAction as LocationAction)
}
