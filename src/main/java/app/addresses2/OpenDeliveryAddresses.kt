package app.addresses2

/** Closes the saved addresses screen towards the delivery addresses (tracked as such). */
object OpenDeliveryAddresses : AddressAction()
