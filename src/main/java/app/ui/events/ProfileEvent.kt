package app.ui.events

/** A change of a profile field: it is validated, shown at once and sent to the server. */
abstract class ProfileEvent : ProfileAction()
