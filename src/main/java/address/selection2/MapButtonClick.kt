package address.selection2

/** The map's "my location" button was tapped: the map asks for the device's location. */
object MapButtonClick : DelegateAction()
