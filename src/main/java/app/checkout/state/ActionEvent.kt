package app.checkout.state

/** A tap on the checkout screen that its view model answers (an alert's action, a row tapped, a payment done). */
abstract class ActionEvent : app.events2.Action2
