package smscode

import app.events2.Action2

/**
 * The actions of the SMS code screen.
 */
abstract class SmsCodeAction : Action2
