package app.storelocator.map

import app.storelocator2.SeltaFenAction
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction

/**
 * A function object that wraps a UI delegate action in a new SeltaFenAction on every call.
 */
object LocationActionFactory : (LocationUiDelegateAction) -> SeltaFenAction {

    override fun invoke(locationAction: LocationUiDelegateAction): SeltaFenAction {
        return SeltaFenAction(locationAction)
    }
}
