package address.selection2

/** The chosen store's card was shown over the map ([isVisible] true) or closed. */
data class ApplyStoreVisibilityChanged(val isVisible: Boolean) : DelegateAction()
