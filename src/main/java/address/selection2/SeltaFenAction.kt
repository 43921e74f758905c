package address.selection2

import app.ui.action.LocationAction

/**
 * Wraps a location action so it is handled as a delegate action.
 */
data class SeltaFenAction(val action: LocationAction) : DelegateAction()
