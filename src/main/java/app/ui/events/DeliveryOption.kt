package app.ui.events

/** The remove-account notice's button: the view model opens an email to support with the user's phone. */
object DeliveryOption : ProfileEvent()
