package deliverytypes.map.ui

import address.selection2.SeltaFenAction
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction

/**
 * Stateless adapter that wraps each location delegate action in a new SeltaFenAction.
 */
object LocationUiActionFactory : (LocationUiDelegateAction) -> SeltaFenAction {
    override fun invoke(locationAction: LocationUiDelegateAction) = SeltaFenAction(locationAction)
}
