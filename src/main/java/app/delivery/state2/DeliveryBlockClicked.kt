package app.delivery.state2

/** The delivery block's address was tapped. */
object DeliveryBlockClicked : UIEvent()
