package app.ui.events

/** A one-off effect of the profile data screen (a dialog, a notice, an email to open). */
abstract class ProfileEffect
