package app.payment3

/** An action of a payment SDK screen, handled by its view model. */
abstract class ScreenAction
