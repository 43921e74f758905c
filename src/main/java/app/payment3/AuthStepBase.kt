package app.payment3

/** A step of the payment sheet: loading, order screen, one-time password, no connection. */
abstract class AuthStepBase
