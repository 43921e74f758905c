package app.checkout.state

/** Hide the keyboard over the checkout list. */
object HideKeyboard : NavigationEvent()
