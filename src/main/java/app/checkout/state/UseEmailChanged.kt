package app.checkout.state

/** The receipt e-mail switch was turned to [useEmail]. */
data class UseEmailChanged(val useEmail: Boolean) : ContactEvent()
