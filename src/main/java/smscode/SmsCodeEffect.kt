package smscode

import app.module.Effect

/**
 * The effects that the SMS code screen receives.
 */
abstract class SmsCodeEffect : Effect
