package app.ui.events

import app.events2.Action2

/** An action of the profile data screen, handled by [ProfileDataViewModel]. */
abstract class ProfileAction : Action2
