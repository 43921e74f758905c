package app.phone

import app.events2.Action2

/**
 * The actions of the phone entry screen.
 */
abstract class PhoneAction : Action2
