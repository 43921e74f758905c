package app.onboarding.ui

import ru.av.feature.seltafen.presentation.LocationUiDelegateAction
import onboarding2.SeltaFenAction

object LocationActionFactory : (LocationUiDelegateAction) -> SeltaFenAction {

    /**
     * Creates a new wrapper for every action, and the object itself holds no state.
     */
    override fun invoke(action: LocationUiDelegateAction): SeltaFenAction {
        return SeltaFenAction(action)
    }
}
