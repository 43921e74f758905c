/*
 * Function object that wraps each UI location action in a LocationDelegateAction wherever such a
 * mapping function is expected.
 */
package app.onboarding.ui

import ru.av.feature.seltafen.presentation.LocationUiDelegateAction
import onboarding2.LocationDelegateAction

object LocationActionFactory : (LocationUiDelegateAction) -> LocationDelegateAction {

    override fun invoke(action: LocationUiDelegateAction): LocationDelegateAction {
        return LocationDelegateAction(action)
    }
}
