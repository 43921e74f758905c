package address.selection2

import app.events2.Action2

/** An action that the address selection screen's map and search delegates hand to its view model. */
sealed class DelegateAction : Action2
