package address.selection2

/** The map's back button was tapped: the map's chain is dropped. */
object ItemType : DelegateAction()
