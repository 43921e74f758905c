package app.checkout.state

/** The private-house switch of the delivery address was turned to [value]. */
data class IsPrivatePropertyChanged(val value: Boolean) : DataEvent()
