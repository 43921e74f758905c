package address.selection2

/** An action that the address selection screen's map and search delegates hand to its view model. */
sealed class DelegateAction
