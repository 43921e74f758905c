/*
 * Wraps a location UI delegate action so it travels as a DelegateAction.
 */
package address.selection2

import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction

data class LocationDelegateAction(val action: LocationAction) : DelegateAction()
