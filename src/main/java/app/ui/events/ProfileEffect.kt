package app.ui.events

import app.module.Effect

/** A one-off effect of the profile data screen (a dialog, a notice, an email to open). */
abstract class ProfileEffect : Effect

/** The rows gave up the input (no row took it again within 50 ms): the screen hides the keyboard. */
object OperationCompleted : ProfileEffect()
