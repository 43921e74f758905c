package app.addcard

/** A one-off effect of the add-card screen. */
abstract class FenvaTixEffect
