package app.checkout.state

/** A one-off effect of the checkout for its screen: open a page or a sheet, start a payment, hide the keyboard. */
abstract class NavigationEvent : app.module.Effect
