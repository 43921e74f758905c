package app.selection2

/** A request from the saved addresses list to the delivery screen. */
sealed class SelectionEvent

/** Open the delivery map to choose (or add) an address. */
object OpenAddressesEvent : SelectionEvent()
